/* Stand-in for Google Mobile Ads (see MobileAds): an error with its code, message and domain. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Code and domain are dropped; the SDK keeps them.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
