/*
 * Main menu that opens MirrorCameraActivity with request code 101. When the inherited requestCode
 * is 101, a picked photo goes to MirrorEditorActivity; otherwise it takes the parent's default
 * path.
 */
package com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto;

import android.content.Intent;

import java.io.File;

import app.editor2.MainMenuActivity;

public class MainActivity extends MainMenuActivity {
    @Override
    public final void startCameraActivity() {
        startActivityForResult(new Intent(this, MirrorCameraActivity.class), 101);
    }

    @Override
    public final void onPhotoPicked(File file) {
        if (this.requestCode != 101) {
            super.onPhotoPicked(file);
        } else {
            startEditorWithFile(file, MirrorEditorActivity.class);
        }
    }
}
