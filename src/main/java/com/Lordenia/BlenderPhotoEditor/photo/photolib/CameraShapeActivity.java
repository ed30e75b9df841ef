package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.MirrorCameraActivity2;

import helpers.CameraShapeHelper;

/**
 * Shape camera. Here setupPresenter is the hook that creates the helper.
 */
public class CameraShapeActivity extends MirrorCameraActivity2 {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void setupPresenter() {
        // This override must assign the helper, because nothing else in this class does.
        this.helper = new CameraShapeHelper(this);
    }

    @Override
    public final void onCaptureDone() {
    }
}
