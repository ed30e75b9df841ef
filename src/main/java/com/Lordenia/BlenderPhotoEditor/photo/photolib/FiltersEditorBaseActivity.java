package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.RandomEffectCameraActivity;

import app.camera.GalleryMenu;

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
        this.presenter = new GalleryMenu(this);
    }
}
