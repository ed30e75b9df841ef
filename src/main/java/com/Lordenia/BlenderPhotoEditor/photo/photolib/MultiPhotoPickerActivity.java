/*
 * Reuses the parent photo picker, but overrides setupViews with an empty body, so the parent's
 * view setup is skipped.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.PhotoPickerActivity;

public class MultiPhotoPickerActivity extends PhotoPickerActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void setupViews() {
    }
}
