package com.Lordenia.BlenderPhotoEditor.grid;

import f6.b_2;

/**
 * Callback with no action, for callers that need one.
 */
public final class EmptyCallback implements b_2 {
    @Override
    public final void a() {
        // Nothing to do.
    }
}
