/*
 * Keeps the parent settings screen but overrides setupPresenter with an empty body, so the
 * parent's version never runs.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

public class CameraSettingsActivity extends app.editor2.CameraSettingsActivity {
    @Override
    public final void setupPresenter() {
    }
}
