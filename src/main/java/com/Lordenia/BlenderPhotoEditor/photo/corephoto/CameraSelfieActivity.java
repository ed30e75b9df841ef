/*
 * Camera screen built on BaseSettingsActivity. Its initHelper hook stores a BlenderCameraHelper
 * bound to this activity in the inherited helper field, and onCreate otherwise leaves setup to the
 * parent.
 */
package com.Lordenia.BlenderPhotoEditor.photo.corephoto;

import android.os.Bundle;

import app.camera.BlenderCameraHelper;
import app.editor2.BaseSettingsActivity;

public class CameraSelfieActivity extends BaseSettingsActivity {
    @Override
    public final void initHelper() {
        this.helper = new BlenderCameraHelper(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }
}
