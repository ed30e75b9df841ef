package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.RandomCameraActivity;

import app.collage2.FboGLView;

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
        this.presenter = new FboGLView(this);
    }
}
