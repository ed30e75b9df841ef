package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import editor.CollageFEditorActivity;

import collage.PhotoCollageFHelper;

/**
 * Collage editor that uses PhotoCollageFHelper.
 */
public class PhotoCollageFBaseActivity extends CollageFEditorActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initHelper() {
        this.helper = new PhotoCollageFHelper(this);
    }
}
