/*
 * Receives the Mobile Ads initialization callback for BaseEditorActivity and ignores the reported
 * status.
 */
package app.editor2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class BaseEditorActivityListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
