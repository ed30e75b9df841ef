package com.Lordenia.BlenderPhotoEditor.effect.pip;

import f6.b_2;

/**
 * Initialization callback that ignores completion.
 */
public final class PIPActivityNoOpCallback implements b_2 {
    @Override
    public final void a() {
    }
}
