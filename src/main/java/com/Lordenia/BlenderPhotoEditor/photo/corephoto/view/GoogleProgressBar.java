/*
 * Progress bar that replaces its indeterminate drawable with a RotatingTriangleDrawable coloured
 * from the google_colors array resource, using the platform progressBarStyle as its default style.
 */
package com.Lordenia.BlenderPhotoEditor.photo.corephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.Lordenia.BlenderPhotoEditor.R;

import ui.editor.RotatingTriangleDrawable;

public class GoogleProgressBar extends ProgressBar {
    public GoogleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        context.getResources().getIntArray(R.array.google_colors);
        int[] googleColors = getResources().getIntArray(R.array.google_colors);
        // Exactly four colours are required. Any other count stops construction with
        // IllegalArgumentException before the drawable is set.
        if (googleColors == null || googleColors.length != 4) {
            throw new IllegalArgumentException("Your color array must contains 4 values");
        }
        setIndeterminateDrawable(new RotatingTriangleDrawable(googleColors));
    }
}
