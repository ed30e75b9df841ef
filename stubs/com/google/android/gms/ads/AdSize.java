/* Stand-in for Google Mobile Ads (see MobileAds): a banner size in dp. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored adaptive banner for a width in dp: 50 dp high, as the SDK's phone size. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp, unlike the SDK.
        return new AdSize(width, 50);
    }
}
