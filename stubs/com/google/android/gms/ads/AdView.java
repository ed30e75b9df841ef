/* Stand-in for Google Mobile Ads (see MobileAds): a banner is an empty view that shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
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
