package com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto;

import app.editor2.BaseEditorActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Lordenia.BlenderPhotoEditor.R;

import mirror.MirrorEditorHelper;

/**
 * Editor that uses the mirror helper and shows the random and change actions.
 */
public class MirrorEditorActivity extends BaseEditorActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views must exist in the layout, because the casts and setVisibility would fail on a
        // missing one.
        for (View view : new View[]{(LinearLayout) findViewById(R.id.action_random), (LinearLayout) findViewById(R.id.action_change)}) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void createPresenter() {
        this.presenter = new MirrorEditorHelper(this);
    }
}
