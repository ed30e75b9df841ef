/*
 * Empty initialization listener passed to MobileAds.initialize from PIPActivity; the status it
 * receives is ignored, and onCreate loads ads without waiting for it.
 */
package com.Lordenia.BlenderPhotoEditor.effect.pip;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class PIPActivityNoOpCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
