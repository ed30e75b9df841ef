/*
 * Full-screen content callback that keeps the manager's ad state in step with the ad on screen.
 * The static isShowingAd turns true when the ad appears and false once it is dismissed.
 */
package app.editor;

import com.Lordenia.BlenderPhotoEditor.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }
    /**
     * A failed show changes nothing, so isShowingAd and the manager's appOpenAd keep their earlier
     * values.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drop the shown ad and load the next one
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // Both fields are cleared before loadAd, so the next request starts from an empty slot.
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
