package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.MirrorCameraActivity2;

import app.camera.ShapeMenu;

/**
 * Shape camera. Here initHelper is the hook that creates the helper.
 */
public class CameraShapeActivity extends MirrorCameraActivity2 {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initHelper() {
        // This override must assign the helper, because nothing else in this class does.
        this.helper = new ShapeMenu(this);
    }

    @Override
    public final void onCaptureDone() {
    }
}
