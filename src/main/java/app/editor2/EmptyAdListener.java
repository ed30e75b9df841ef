package app.editor2;

import ads.AdLoadListener;

/**
 * Listener with no action, for ads init where no completion handling is wanted.
 */
public final class EmptyAdListener implements AdLoadListener {
    @Override
    public final void onComplete() {
    }
}
