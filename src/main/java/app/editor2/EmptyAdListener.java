/*
 * Callback for MobileAds.initialize that ignores the initialization status, so initialization
 * needs no handling in PhotoViewerActivity.
 */
package app.editor2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
