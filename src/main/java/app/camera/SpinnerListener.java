/*
 * Switches the slider to the channel picked in the spinner: stores the index in channel and moves
 * the bar to that channel's saved percent, which channelValues must hold at that position.
 */
package app.camera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

public final class SpinnerListener implements AdapterView.OnItemSelectedListener {

    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        owner.channel = pos;
        seekBar.setProgress(owner.channelValues[pos]);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }

    public final SeekBar seekBar;
    public final OperationPanel owner;

    public SpinnerListener(OperationPanel panel, SeekBar sb) {
        owner = panel;
        seekBar = sb;
    }
}
