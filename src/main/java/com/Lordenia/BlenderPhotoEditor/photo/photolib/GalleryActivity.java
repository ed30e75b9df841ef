/*
 * Gallery variant that reveals a camera button on each resume and launches the camera activity
 * named by a string resource. Photo opening keeps the parent's extras.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.photo.PhotoUtils;

public class GalleryActivity extends com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The layout is shared with the corephoto gallery, which has no onBtnClick: the camera
        // button shows only here.
        findViewById(R.id.btn_gallery_camera).setVisibility(View.VISIBLE);
    }

    /**
     * Only the camera button is handled. The class name is the app's package plus a dot plus
     * camera_class; for example, package "p" and resource "Cam" give "p.Cam". The gallery finishes
     * after launching it.
     */
    public void onBtnClick(View v) {
        if (v.getId() == R.id.btn_gallery_camera) {
            String pkg = PhotoUtils.getPackageInfo(this).packageName;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, new StringBuilder(pkg).append(".").append(getString(R.string.camera_class)).toString()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sends the same INTENT_POSITION and INTENT_IS_AFTER_EDIT extras as the parent, targeting
     * PhotoActivity from this package.
     */
    @Override
    public final void openPhoto(int i, boolean z) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", i);
        intent.putExtra("INTENT_IS_AFTER_EDIT", z);
        startActivity(intent);
    }
}
