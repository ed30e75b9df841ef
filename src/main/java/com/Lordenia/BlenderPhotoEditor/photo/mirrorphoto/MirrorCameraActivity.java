package com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBaseActivity;

import mirror.MirrorCameraHelper;

/**
 * Camera screen that uses the mirror helper and also shows an extra button.
 */
public class MirrorCameraActivity extends CameraBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button starts hidden in the shared layout and is only shown for this camera.
        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }

    @Override
    public final void initHelper() {
        this.helper = new MirrorCameraHelper(this);
    }
}
