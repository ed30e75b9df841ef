/*
 * Builds the colour dialog in code: a swatch and three 0 to 255 bars whose positions form the
 * colour, which getColor reads and the swatch and the OK button both use. The dialog is only
 * created here; the caller shows it through the dialog field.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour choice: a swatch over red, green and blue bars that start at the given colour; OK hands
 * the opaque colour to the callback, Cancel drops it.
 */
public class ChoiceDialog {

    /** Told the colour picked with OK. */
    public interface ChoiceCallback {
        void onColorPicked(int color);
    }

    public final AlertDialog dialog;
    public final View swatch;
    public final SeekBar[] bars = new SeekBar[3];

    public ChoiceDialog(Context context, int color, final ChoiceCallback callback) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 20, 30, 10);
        swatch = new View(context);
        content.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        // Alpha is dropped: 0x80FF8000 starts the bars at 255, 128 and 0, and getColor then gives
        // the opaque 0xFFFF8000.
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        // One listener serves all three bars and repaints the swatch from all of them on each
        // move.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            // The progress is set before the listener is attached, so no callback runs while later
            // bars are still null for getColor.
            bars[i].setProgress(channels[i]);
            bars[i].setOnSeekBarChangeListener(listener);
            content.addView(bars[i]);
        }
        // Paints the starting colour once all three bars exist.
        swatch.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onColorPicked(getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public int getColor() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }
}
