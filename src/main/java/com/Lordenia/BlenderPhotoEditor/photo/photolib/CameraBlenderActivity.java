package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import editor.BlenderCameraActivity;

import helpers.CameraBlenderHelper;

/**
 * Blender camera that uses CameraBlenderHelper and ignores the capture-done callback.
 */
public class CameraBlenderActivity extends BlenderCameraActivity {
    @Override
    public final void initHelper() {
        this.helper = new CameraBlenderHelper(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCaptureDone() {
    }
}
