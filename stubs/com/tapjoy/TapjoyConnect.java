// Stand-in for the Tapjoy SDK (offer wall and virtual currency), which can't be had here.
// The player's points start at 0; only a test's own call to setTapPoints gives any.
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {

	private static TapjoyConnect instance;

	private int points;
	/** How often the offer wall was asked for; the stand-in shows no wall. */
	public int offerWallRequests;

	/**
	 * Ignores the context, app id and secret key and contacts no server, unlike the SDK.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null)
			instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setTapPoints(int points) {
		this.points = points;
	}

	public void showOffers() {
		offerWallRequests++;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("hints", points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("not enough points");
		} else {
			points -= amount;
			notifier.getSpendPointsResponse("hints", points);
		}
	}
}
