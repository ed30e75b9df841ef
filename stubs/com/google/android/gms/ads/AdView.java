/*
 * Stand-in for Google Mobile Ads (see MobileAds): the banner view. It stays an empty view; a load
 * gets no ad, so nothing is ever shown in it.
 */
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

    /** No fill: the view keeps no content. */
    public void loadAd(AdRequest request) {
    }
}
