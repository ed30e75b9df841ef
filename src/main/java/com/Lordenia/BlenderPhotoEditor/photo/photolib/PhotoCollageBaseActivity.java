/*
 * Grid collage editor that uses CollageEditor as its presenter and sends photo picking to
 * MultiPhotoPickerActivity.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import android.content.Intent;

import app.editor2.GridEditorActivity;

import app.collage2.CollageEditor;

public class PhotoCollageBaseActivity extends GridEditorActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.presenter = new CollageEditor(this);
    }

    /**
     * maxCount travels as INTENT_MULTIPLE_PICK_MAX_NUM with the OK-button pick action. Results
     * return under request code 2002.
     */
    @Override
    public final void launchPhotoPicker(int maxCount) {
        Intent mediaPick = new Intent(this, MultiPhotoPickerActivity.class);
        mediaPick.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        mediaPick.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxCount);
        startActivityForResult(mediaPick, 2002);
    }
}
