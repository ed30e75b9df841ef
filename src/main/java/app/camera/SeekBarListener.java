/*
 * Records each slider move as the current channel's percent in channelValues and reports it to
 * onValueChanged as a fraction, so progress 37 becomes 0.37.
 */
package app.camera;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for setProgress calls, such as a spinner channel switch.
        panel.channelValues[panel.channel] = progress;
        panel.onValueChanged((float) progress / 100f);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final OperationPanel panel;

    public SeekBarListener(OperationPanel panel) {
        this.panel = panel;
    }
}
