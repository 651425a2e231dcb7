// Stand-in for the outside Google Ads SDK: the ad that AdListener callbacks name.
package com.google.ads;

public interface Ad {
}
