// Stand-in for the OpenFeint SDK's settings (the social service can't be had here).
package com.openfeint.api;

public final class OpenFeintSettings {
	/**
	 * Ignores all four arguments, which the SDK keeps.
	 */
	public OpenFeintSettings(String name, String productKey, String productSecret, String appId) {
	}
}
