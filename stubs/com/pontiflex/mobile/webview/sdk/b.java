// Stand-in for the Pontiflex ad SDK's registration store (the ad service can't be had here).
// It keeps the player's registration data as plain values; there is none until a test's own call
// to register sets it.
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;

import java.util.Locale;

public final class b {

	/** The registration data: postal code, age range ("18-24", "65+") and country code. */
	public static final class Registration {
		private final String postalCode;
		private final String ageRange;
		private final String countryCode;

		public Registration(String postalCode, String ageRange, String countryCode) {
			this.postalCode = postalCode;
			this.ageRange = ageRange;
			this.countryCode = countryCode;
		}

		public String c() {
			return postalCode;
		}

		public String d() {
			return ageRange;
		}

		public String e() {
			return countryCode;
		}
	}

	private static b instance;
	private static Application application;

	private Registration registration;

	public static b c(Application app) {
		if (instance == null || application != app) {
			instance = new b();
			application = app;
		}
		return instance;
	}

	public void register(Registration data) {
		registration = data;
	}

	public String b() {
		return Locale.getDefault().toString();
	}

	public boolean f() {
		return registration != null;
	}

	public Registration i() {
		return registration;
	}

	public String a(String storedValue) {
		return storedValue;
	}
}
