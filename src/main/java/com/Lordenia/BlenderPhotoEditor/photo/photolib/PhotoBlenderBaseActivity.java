package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.SimpleEditorActivity;

import helpers.PhotoBlenderHelper;

/**
 * Simple editor that creates PhotoBlenderHelper as its presenter.
 */
public class PhotoBlenderBaseActivity extends SimpleEditorActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.helper = new PhotoBlenderHelper(this);
    }
}
