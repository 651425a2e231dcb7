// Stand-in for the outside Google Ads SDK: the banner size an AdView is created with.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
