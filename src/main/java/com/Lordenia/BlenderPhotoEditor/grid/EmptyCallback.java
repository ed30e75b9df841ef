/*
 * A no-op listener given to MobileAds.initialize, so ad setup runs without anything reacting to
 * its completion status.
 */
package com.Lordenia.BlenderPhotoEditor.grid;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Nothing to do.
    }
}
