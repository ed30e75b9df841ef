/*
 * Turns a seek bar's 0 to 100 progress into a shadow size from 0 to 5 on the shared GridView2 in
 * BlenderResources.listener, and skips the update while that listener is null.
 */
package app.editor;

import android.widget.SeekBar;

import app.mask.GridView2;

public  final class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GridView2 gridView2 = BlenderResources.listener;
        if (gridView2 != null) {
            // Progress 20 gives 0.2 × 5 = 1.0, and progress 100 gives the maximum of 5.
            gridView2.setShadowSize((progress / 100.0f) * 5.0f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
