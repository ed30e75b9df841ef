/*
 * Connects a BlenderCameraHelper2 to the inherited camera screen through the initHelper hook. The
 * overrides are final, so no subclass can swap the helper or the capture handling.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import editor.BlenderCameraActivity;

import app.camera.BlenderCameraHelper2;

/**
 * Blender camera that uses BlenderCameraHelper2 and ignores the capture-done callback.
 */
public class CameraBlenderActivity extends BlenderCameraActivity {
    @Override
    public final void initHelper() {
        this.helper = new BlenderCameraHelper2(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCaptureDone() {
    }
}
