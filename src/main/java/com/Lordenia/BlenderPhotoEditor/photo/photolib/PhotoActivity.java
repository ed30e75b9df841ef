/*
 * Photo viewer whose adjust, edit and shape actions each open an editor on the current file. Every
 * action sends currentFile as INTENT_FILE and as the single entry of INTENT_FILES, sets
 * INTENT_DONE_TO_FINISH, and uses request code 1, so the result code alone cannot tell the three
 * editors apart.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.editor2.PhotoViewerActivity;
import app.photo.PhotoUtils;

public class PhotoActivity extends PhotoViewerActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void openAdjust() {
        Intent adjust = new Intent(this, PhotoAdjustBaseActivity.class);
        adjust.putExtra("INTENT_FILE", currentFile);
        adjust.putExtra("INTENT_DONE_TO_FINISH", true);
        adjust.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(adjust, 1);
    }

    /**
     * Targets the mirror editor by its full class name inside this app's package, which is looked
     * up from PhotoUtils. Renaming or moving MirrorEditorActivity means updating this string.
     */
    @Override
    public final void openEdit() {
        String pkg = PhotoUtils.getPackageInfo(this).packageName;
        Intent edit = new Intent();
        edit.putExtra("INTENT_FILE", currentFile);
        edit.putExtra("INTENT_DONE_TO_FINISH", true);
        edit.putExtra("INTENT_FILES", new File[]{currentFile});
        edit.setComponent(new ComponentName(pkg, "com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorEditorActivity"));
        startActivityForResult(edit, 1);
    }

    @Override
    public final void openShapeEdit() {
        Intent shapeEdit = new Intent(this, PhotoShapeBaseActivity.class);
        shapeEdit.putExtra("INTENT_FILE", currentFile);
        shapeEdit.putExtra("INTENT_DONE_TO_FINISH", true);
        shapeEdit.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(shapeEdit, 1);
    }
}
