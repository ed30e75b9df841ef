package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import app.editor2.RandomEditorActivity;

import app.camera.ShapeEditor;

import java.util.ArrayList;

/**
 * Shape editor that creates PhotoShapeHelper as its presenter.
 */
public class PhotoShapeBaseActivity extends RandomEditorActivity {
    public PhotoShapeBaseActivity() {
        // The list created here is not kept.
        new ArrayList();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.presenter = new ShapeEditor(this);
    }
}
