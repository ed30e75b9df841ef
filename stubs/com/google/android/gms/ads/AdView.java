/* Stand-in for Google Mobile Ads (see MobileAds): a banner that stays an empty view; its loads end with no fill. */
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

    /** No ad is fetched; with no listener to tell, the banner just stays empty. */
    public void loadAd(AdRequest request) {
    }
}
