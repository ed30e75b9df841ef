package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.SimpleEditorActivity;

import app.camera.BlenderEditor;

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
        this.presenter = new BlenderEditor(this);
    }
}
