// Stand-in for the outside Domob ad SDK: an empty overlay view; nothing loads.
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	public DomobAdView(Context context, String publisherId, String size) {
		super(context);
	}
}
