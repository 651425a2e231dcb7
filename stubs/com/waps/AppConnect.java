// Stand-in for the outside WAPS offer-wall SDK. There is no offer server here: the points total
// is 0 unless a test sets it, showOffers only creates the named offer view, the rest do nothing.
package com.waps;

import android.content.Context;

public class AppConnect {
	private static final AppConnect INSTANCE = new AppConnect();
	private static int pointsTotal;

	private String adViewClassName;
	private Object offersView;

	private AppConnect() {
	}

	public static AppConnect getInstance(String appId, Context context) {
		return INSTANCE;
	}

	public static AppConnect getInstance(Context context) {
		return INSTANCE;
	}

	/** For tests only: the points total that getPoints reports. */
	public static void setPointsTotal(int total) {
		pointsTotal = total;
	}

	public void setAdViewClassName(String name) {
		adViewClassName = name;
	}

	/** The view the last showOffers created, or null. */
	public Object getOffersView() {
		return offersView;
	}

	/**
	 * The notifier is called at once, on the caller's thread, with the set total, and
	 * getUpdatePointsFailed never fires, unlike WAPS, which asks its server for the points.
	 */
	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", pointsTotal);
	}

	public void showOffers(Context context) {
		if (adViewClassName == null) {
			return;
		}
		try {
			offersView = Class.forName(adViewClassName).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create offer view " + adViewClassName, e);
		}
	}

	public void getPushAd() {
	}

	public void showMore(Context context) {
	}

	public void showFeedback() {
	}

	@Override
	@SuppressWarnings("deprecation")
	public void finalize() {
	}
}
