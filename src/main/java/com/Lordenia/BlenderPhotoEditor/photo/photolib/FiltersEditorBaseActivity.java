package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.RandomEffectCameraActivity;

import helpers.FiltersEditorHelper;

/**
 * Filters editor that creates FiltersEditorHelper as its presenter.
 */
public class FiltersEditorBaseActivity extends RandomEffectCameraActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.helper = new FiltersEditorHelper(this);
    }
}
