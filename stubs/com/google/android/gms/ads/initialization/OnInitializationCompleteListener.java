/* Stand-in for Google Mobile Ads (see MobileAds): the initialisation callback. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
