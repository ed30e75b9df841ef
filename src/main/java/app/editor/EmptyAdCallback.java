package app.editor;

import adcallbacks.AdEventCallback;
import adcallbacks.AdLoadError;

/**
 * Ad callback that ignores both load success and load failure, for callers that need no reaction.
 */
public final class EmptyAdCallback extends AdEventCallback {
    @Override
    public void onLoaded() {

    }

    @Override
    public void onLoadFailed(AdLoadError loadAdError) {

    }
}
