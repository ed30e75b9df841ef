/* Stand-in for Google Mobile Ads (see MobileAds): the events of an ad's load. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
