// Stand-in for the Tapjoy SDK's spend callback (the offer wall service can't be had here).
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
