/*
 * Exposes the reset editor under this package; onDestroy only forwards to the parent.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.ResetEditorActivity;

public class PhotoAdjustBaseActivity extends ResetEditorActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
