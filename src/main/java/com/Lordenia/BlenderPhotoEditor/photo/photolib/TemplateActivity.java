/*
 * Template tab screen that picks the collage editor to open from the selected mode's type.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import android.os.Bundle;

import app.crop.CropOverlay;
import app.editor2.TabbedActivity;
import app.shapes.BaseIcon;

public class TemplateActivity extends TabbedActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * A BaseIcon mode opens PhotoCollageSBaseActivity. Any other mode, including null (instanceof
     * is false), opens PhotoCollageBaseActivity.
     */
    @Override
    public final Class getTargetActivity(CropOverlay selectedMode) {
        Class cls = PhotoCollageBaseActivity.class;
        if (selectedMode instanceof BaseIcon) {
            return PhotoCollageSBaseActivity.class;
        }
        return cls;
    }
}
