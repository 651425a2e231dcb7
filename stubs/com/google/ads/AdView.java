// Stand-in for the outside Google Ads SDK: an empty banner layout. There is no ad network here,
// so loadAd only keeps the request and no listener callback ever fires.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	private AdRequest request;
	private AdListener listener;

	/**
	 * The size and ad unit id are ignored in this stub, unlike the Google Ads SDK, whose AdView
	 * uses them to size the banner and to request ads for that unit.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
