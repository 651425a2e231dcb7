// Stand-in for the outside WAPS offer-wall SDK: receives the points total from AppConnect.getPoints.
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
