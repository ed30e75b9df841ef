/*
 * Container that always routes editing to PhotoBlenderBaseActivity, whatever class the caller
 * passes, and opens the filter editor for a single input file.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import android.content.Intent;

import java.io.File;

import app.editor2.Photo2ContainerActivity2;

public class Photo2ContainerActivity extends Photo2ContainerActivity2 {
    @Override
    public final void startEditorActivity(Class cls) {
        super.startEditorActivity(PhotoBlenderBaseActivity.class);
    }

    @Override
    public final void launchMultiPicker() {
        super.launchMultiPicker();
    }

    /**
     * The output file goes in INTENT_FILE and the input is the only entry of INTENT_FILES. The
     * result comes back under request code 201.
     */
    @Override
    public final void openFilterEditor(File input1, File outputFile) {
        Intent filterIntent = new Intent(this, FiltersEditorBaseActivity.class);
        filterIntent.putExtra("INTENT_FILE", outputFile);
        filterIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        filterIntent.putExtra("INTENT_FILES", new File[]{input1});
        startActivityForResult(filterIntent, 201);
    }
}
