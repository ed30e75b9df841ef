package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import editor.CollageCameraActivity;

import app.camera.CollageCameraHelper;

/**
 * Collage camera that uses CollageCameraHelper and ignores the capture-done callback.
 */
public class CameraCollageActivity extends CollageCameraActivity {
    @Override
    public final void initHelper() {
        this.helper = new CollageCameraHelper(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCaptureDone() {
    }
}
