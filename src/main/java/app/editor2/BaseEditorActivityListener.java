package app.editor2;

import ads.AdLoadListener;

/**
 * Ad callback with an empty handler; nothing waits for the ad to load.
 */
public final class BaseEditorActivityListener implements AdLoadListener {
    @Override
    public final void onAdLoaded() {
    }
}
