// Stand-in for the outside Cooguo video ad SDK: video ads do nothing here.
package com.cooguo.advideo;

import android.content.Context;

public class VideoAdsManager {
	private static final VideoAdsManager INSTANCE = new VideoAdsManager();

	public static VideoAdsManager getInstance(Context context) {
		return INSTANCE;
	}

	public void receiveVideoAd(int type) {
	}

	public void release() {
	}
}
