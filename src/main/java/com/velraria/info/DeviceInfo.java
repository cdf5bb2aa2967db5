package com.velraria.info;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.Log;

import com.pontiflex.mobile.webview.sdk.b;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves information about the device and the application.
 */
public final class DeviceInfo {

    private static DeviceInfo instance;

    private Properties properties;

    /**
     * Singleton. The constructor is private, so instances come only from getInstance().
     */
    private DeviceInfo() {
    }

    /**
     * Returns the singleton instance, creating it if needed.
     */
    public static DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }

    /**
     * Returns the singleton instance, creating it if needed, otherwise throws
     * an exception.
     *
     * @param context
     *            Not used.
     * @return The singleton DeviceInfo instance
     */
    public static DeviceInfo requireInstance(Context context) {
        if (instance == null)
            instance = getInstance();

        if (instance == null)
            throw new java.lang.IllegalStateException();

        return instance;
    }

    /**
     * URL-encodes the specified string if supported, otherwise return value
     * unmodified.
     *
     * @param value
     *            String to be encoded
     * @return The URL-encoded string or unmodified, depending on support
     */
    private static String urlEncode(String value) {
        // A null input comes back as null, and an encoding failure returns the input unchanged.
        // For example, "1.0 beta" becomes "1.0+beta" and "2.3" stays "2.3".
        String returnString = value;
        if (value != null) {
            try {
                returnString = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                Log.d("Pontiflex SDK",
                        "UTF-8 encoding not supported on device");
            }
        }
        return returnString;
    }

    /**
     * The android specific operating system version.
     *
     * @return Android operating system version code
     */
    public static String getOsVersionCode() {
        int sdk_int = -1;

        try {
            // SDK_INT is read by reflection so the method still runs on platform versions that
            // lack the field. In that case the older string field Build.VERSION.SDK is used.
            sdk_int = Build.VERSION.class.getField("SDK_INT").getInt(Build.VERSION.class);
        } catch (NoSuchFieldException e) {
            // Insufficient Android version
            Log.i("Pontiflex SDK",
                    "Current version of android doesn't support android.os.Build.VERSION.SDK_INT ",
                    e);
        } catch (IllegalAccessException e) {
            Log.e("Pontiflex SDK",
                    "Current version of android doesn't support android.os.Build.VERSION.SDK_INT ",
                    e);
        }

        // -1 means the reflective read failed.
        return (sdk_int != -1) ? Integer.toString(sdk_int) : Build.VERSION.SDK;
    }

    /**
     * The name of the application,
     *
     * @return the name of the application, return null if failed to find it.
     */
    public static String getAppName(Context context) {
        CharSequence appName = null;

        // This and the other Context getters throw IllegalArgumentException on a null context
        // rather than returning a default.
        if (context == null) {
            throw new IllegalArgumentException();
        }

        try {
            PackageManager pm = context.getPackageManager();
            appName = pm.getApplicationLabel(pm.getApplicationInfo(
                    context.getPackageName(), 0));
        } catch (NameNotFoundException e) {
            Log.e("Pontiflex SDK", "Not able to found application name", e);
        }

        // Returns null if the package lookup fails or the label is null.
        return (appName == null) ? null : appName.toString();
    }

    /**
     * The application provider specific version code.
     *
     * @return the version code of the application, return -1 if failed.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = -1;

        if (context == null) {
            throw new IllegalArgumentException();
        }

        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            Log.e("Pontiflex SDK",
                    "Application Version Code not found", e);
        }

        // Stays -1 when the package lookup fails.
        return versionCode;
    }

    /**
     * The application provider-specific version name.
     *
     * @return the version name of the application, return null if failed.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;

        if (context == null) {
            throw new IllegalArgumentException();
        }

        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            Log.e("Pontiflex SDK",
                    "Application Version Name not found", e);
        }

        // The version name is URL-encoded, so spaces and punctuation in it are escaped. A missing
        // name stays null.
        return urlEncode(versionName);
    }

    /**
     * The application language.
     *
     * @return The application language.
     */
    public static String getLocale(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // The locale string has the form "en_US" and is not URL-encoded.
        Locale locale = context.getResources().getConfiguration().locale;
        // A null configuration locale never reaches toString().
        return (locale == null) ? b.c((Application) context.getApplicationContext()).b() : locale.toString();
    }

    /**
     * Returns null unless a postal code is available. If one is, the country code defaults to "US"
     * when absent, for example "zip=12345;country=US".
     */
    public static String getPostalCode(Context context) {

        String postalCode = null;
        String countryCode = null;

        //check for demographic information
        b sdk = b.c((Application)context.getApplicationContext());
        if (sdk.f()) {
            postalCode = sdk.a(sdk.i().c());
            if (postalCode != null) {
                countryCode = sdk.i().e();
                if (countryCode != null) {
                    countryCode = sdk.a(countryCode);
                }
            }
        }

        //determine postal code format
        String postalCodeFormat = null;
        if (postalCode != null) {
            //postal code exists, include it and the country code
            //if country code exists use it, otherwise default to US
            if (countryCode == null) {
                countryCode = "US";
            }
            postalCodeFormat = String.format("zip=%s;country=%s", postalCode, countryCode);
        }

        return postalCodeFormat;
    }

    public final void clear() {
        this.properties = null;
    }

    /**
     * Formats the User-Agent string and returns.
     *
     * @return String containing mobile device-user agent data
     */
    public final String getUserAgent(Context context) {

        // Model and brand are URL-encoded. For example, "os=Android 2.2; device=Model+X;
        // carrier=brand; language=en_US".
        String os = urlEncode(Build.VERSION.RELEASE);
        String device = (Build.MODEL != null) ? urlEncode(Build.MODEL) : "";
        String carrier = (Build.BRAND != null) ? urlEncode(Build.BRAND) : "";

        return String.format("os=Android %s; device=%s; carrier=%s; language=%s",
                os, device, carrier, getLocale(context));
    }
    /**
     * Generate a JSON string containing data about the version
     *
     * @param context
     *            a context of the application
     * @return a JSON string describing the environment
     */
    public final String toJson(Context context) {

        // JSONObject.put with a null value removes the key, so a null app name, version name,
        // postal code or age range is left out of the output.
        JSONObject deviceParams = new JSONObject();

        try {
            deviceParams.put("AppName", getAppName(context));
            deviceParams.put("AppVersionCode",
                    getAppVersionCode(context));
            deviceParams.put("AppVersionName",
                    getAppVersionName(context));
            deviceParams.put("Locale", getLocale(context));
            deviceParams.put("OsVersion",
                    urlEncode(Build.VERSION.RELEASE));
            deviceParams.put("OsVersionCode", getOsVersionCode());

            //include postal code format in the json
            deviceParams.put("PostalCode",
                    getPostalCode(context));

            deviceParams.put("UserAgent", getUserAgent(context));

            //include age range in the json if it exists
            b sdk = b.c((Application)context.getApplicationContext());
            String ageRange = null;
            String ageRangeMin = null;
            String ageRangeMax = null;
            if (sdk.f()) {
                String age = sdk.i().d();
                if (age != null) {
                    ageRange = sdk.a(age);
                    if (ageRange != null) {
                        // "65+" has no upper bound, so 150 is used as the maximum.
                        if (ageRange.equals("65+")) {
                            ageRangeMin = "65";
                            ageRangeMax = "150";
                        } else {
                            // Any other range must have the form "min-max", for example "18-24"
                            // gives min=18 and max=24. A value without '-' throws
                            // ArrayIndexOutOfBoundsException, which the JSONException handler does
                            // not catch.
                            String[] ageComponents = ageRange.split("-");
                            ageRangeMin = ageComponents[0];
                            ageRangeMax = ageComponents[1];
                        }
                    }
                }
            }

            //if the age range was found, include it in the json, otherwise give it a null
            String ageRangeFormat = (ageRange != null) ? String.format("min=%s;max=%s", ageRangeMin, ageRangeMax) : null;
            deviceParams.put("AgeRange", ageRangeFormat);

        } catch (JSONException jsonException) {
            // On a JSONException, only the fields put before the failure are returned.
            Log.e("Pontiflex SDK", "Exception in creating version config");
        }

        return deviceParams.toString();
    }
}
