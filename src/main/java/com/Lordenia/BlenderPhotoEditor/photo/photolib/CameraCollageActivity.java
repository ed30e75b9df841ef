package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import editor.CollageCameraActivity;

import helpers.CameraCollageHelper;

/**
 * Collage camera that uses CameraCollageHelper and ignores the capture-done callback.
 */
public class CameraCollageActivity extends CollageCameraActivity {
    @Override
    public final void initHelper() {
        this.helper = new CameraCollageHelper(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCaptureDone() {
    }
}
