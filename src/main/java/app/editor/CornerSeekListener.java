/*
 * Turns a seek bar's 0 to 100 progress into a corner radius from 0 to 50 on the shared GridView2
 * in BlenderResources.listener, and skips the update while that listener is null.
 */
package app.editor;

import android.widget.SeekBar;

import app.mask.GridView2;

public  final class CornerSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GridView2 imageLoadingListener = BlenderResources.listener;
        if (imageLoadingListener != null) {
            // Progress 50 gives 0.5 × 50 = 25, and progress 100 gives the full radius of 50.
            imageLoadingListener.setCornerRadious((progress / 100.0f) * 50.0f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
