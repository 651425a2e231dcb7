/*
 * Empty subclass of OffersWebView that MainA registers with AppConnect as its ad view class.
 */
package com.obrorix.myPianovc;

import com.waps.OffersWebView;

public class GoogAdView extends OffersWebView {
	  
	
}
