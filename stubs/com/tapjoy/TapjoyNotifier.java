// Stand-in for the Tapjoy SDK's points callback (the offer wall service can't be had here).
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
