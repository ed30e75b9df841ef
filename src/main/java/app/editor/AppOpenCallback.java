package app.editor;

import com.Lordenia.BlenderPhotoEditor.AppOpenManager;

/**
 * Callback held by the app-open ad manager; it keeps the manager's shared showing flag in step
 * with the ad's lifecycle.
 */
public final class AppOpenCallback extends androidx.fragment.app.s_2 {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }
    @Override
    public void e() {

    }

    @Override
    public void d() {
        // Drop the shown ad and load the next one
        manager.appOpenAd = null;
        // The flag is cleared before fetching, so a fetch that checks it does not see a stale
        // "showing" state.
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void g() {
        // Static flag, shared by every manager instance.
        AppOpenManager.isShowingAd = true;
    }
}
