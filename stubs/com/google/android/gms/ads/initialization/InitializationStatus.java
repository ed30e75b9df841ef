/* Stand-in for Google Mobile Ads (see MobileAds): the app reads nothing from the status. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
