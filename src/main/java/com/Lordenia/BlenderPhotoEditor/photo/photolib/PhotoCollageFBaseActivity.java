package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import editor.CollageFEditorActivity;

import app.collage2.FreeCollageEditor;

/**
 * Collage editor that uses PhotoCollageFHelper.
 */
public class PhotoCollageFBaseActivity extends CollageFEditorActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void createPresenter() {
        this.presenter = new FreeCollageEditor(this);
    }
}
