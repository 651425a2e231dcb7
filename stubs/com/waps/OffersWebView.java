// Stand-in for the outside WAPS offer-wall SDK: the offer wall's view, created by name in
// AppConnect.showOffers. It shows nothing here.
package com.waps;

public class OffersWebView {
	public OffersWebView() {
	}
}
