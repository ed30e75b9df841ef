package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.RandomCameraActivity;

import collage.CollageEditorHelper;

/**
 * Collage editor that creates CollageEditorHelper as its presenter.
 */
public class CollageEditorBaseActivity extends RandomCameraActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.helper = new CollageEditorHelper(this);
    }
}
