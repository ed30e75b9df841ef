/* Stand-in for Google Mobile Ads (see MobileAds): a banner is an empty view group, no ad in it. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is fetched: the banner stays empty, as with no fill. */
    public void loadAd(AdRequest request) {
    }
}
