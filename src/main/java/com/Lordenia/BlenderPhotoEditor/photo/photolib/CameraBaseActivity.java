package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.BaseSettingsActivity;

import app.camera.AbstractCameraHelper;

/**
 * Camera base activity that uses AbstractCameraHelper and does nothing when a capture finishes.
 */
public class CameraBaseActivity extends BaseSettingsActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty on purpose, so a finished capture triggers no extra step here.
     */
    @Override
    public final void onCaptureDone() {
    }

    /**
     * Not final, so subclasses such as MirrorCameraActivity can put in their own helper.
     */
    @Override
    public void initHelper() {
        this.helper = new AbstractCameraHelper(this);
    }
}
