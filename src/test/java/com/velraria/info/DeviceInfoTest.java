package com.velraria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;

import com.pontiflex.mobile.webview.sdk.b;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private JSONObject json() throws Exception {
		return new JSONObject(DeviceInfo.getInstance().toJson(app));
	}

	@Test
	public void toJsonGivesTheAppAndDeviceFactsWithoutRegistrationData() throws Exception {
		JSONObject json = json();
		assertEquals("Traffic Jam", json.getString("AppName"));
		assertEquals(1, json.getInt("AppVersionCode"));
		assertEquals("1.0", json.getString("AppVersionName"));
		assertEquals("en_US", json.getString("Locale"));
		assertEquals(Build.VERSION.RELEASE, json.getString("OsVersion"));
		assertEquals("35", json.getString("OsVersionCode"));
		assertEquals("os=Android " + Build.VERSION.RELEASE + "; device=" + Build.MODEL + "; carrier="
				+ Build.BRAND + "; language=en_US", json.getString("UserAgent"));
		assertFalse(json.has("PostalCode"));
		assertFalse(json.has("AgeRange"));
	}

	@Test
	public void registrationDataGivesPostalCodeAndAgeRange() throws Exception {
		b.c(app).register(new b.Registration("12345", "18-24", null));
		assertEquals("zip=12345;country=US", json().getString("PostalCode"));
		assertEquals("min=18;max=24", json().getString("AgeRange"));

		b.c(app).register(new b.Registration("H0H", "65+", "CA"));
		assertEquals("zip=H0H;country=CA", json().getString("PostalCode"));
		assertEquals("min=65;max=150", json().getString("AgeRange"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aNullContextIsRefused() {
		DeviceInfo.getInstance().toJson(null);
	}
}
