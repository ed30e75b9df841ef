/* Stand-in for Google Mobile Ads (see MobileAds): a native ad's video or main image. */
package com.google.android.gms.ads;

public interface MediaContent {
}
