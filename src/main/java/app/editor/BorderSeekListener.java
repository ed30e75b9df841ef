/*
 * Turns a seek bar's 0 to 100 progress into a line thickness from 0 to 0.1 on the shared GridView2
 * in BlenderResources.listener, and does nothing while that listener is null.
 */
package app.editor;

import android.widget.SeekBar;

import app.mask.GridView2;

public  final class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GridView2 gridView2 = BlenderResources.listener;
        if (gridView2 != null) {
            // Progress 50 gives 0.5 × 0.1 = 0.05, and progress 100 gives the top value of 0.1.
            gridView2.setLineThickness((progress / 100.0f) * 0.1f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
