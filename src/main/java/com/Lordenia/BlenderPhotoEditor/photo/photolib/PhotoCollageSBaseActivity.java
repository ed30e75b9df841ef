/*
 * Pairs a LayoutCollageEditor presenter with the shared multi-picker screen. Picking asks
 * MultiPhotoPickerActivity for up to count photos.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import android.content.Intent;

import app.editor2.PhotoPickerActivity2;

import app.collage2.LayoutCollageEditor;

/**
 * Collage picker screen that uses LayoutCollageEditor and the shared multi-photo picker.
 */
public class PhotoCollageSBaseActivity extends PhotoPickerActivity2 {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.presenter = new LayoutCollageEditor(this);
    }

    /**
     * Uses the same action, extra key and request code 2002 as PhotoCollageBaseActivity, so one
     * picker result format serves both screens.
     */
    @Override
    public final void pickImages(int count) {
        Intent mediaPick = new Intent(this, MultiPhotoPickerActivity.class);
        mediaPick.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        mediaPick.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", count);
        startActivityForResult(mediaPick, 2002);
    }
}
