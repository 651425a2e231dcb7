// Stand-in for the outside Kuguo ad SDK: push and sprite ads do nothing here.
package com.kuguo.ad;

import android.content.Context;

public class KuguoAdsManager {
	private static final KuguoAdsManager INSTANCE = new KuguoAdsManager();

	public static KuguoAdsManager getInstance() {
		return INSTANCE;
	}

	public void receivePushMessage(Context context, boolean enable) {
	}

	public void showKuguoSprite(Context context, int position) {
	}

	public void recycle(Context context) {
	}
}
