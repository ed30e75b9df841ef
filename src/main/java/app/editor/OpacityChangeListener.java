/*
 * Seek bar handler that sets the opacity of the active overlay in the shared container. The bar's
 * progress is scaled into the 0 to 1 alpha range by its max.
 */
package app.editor;

import android.view.View;
import android.widget.SeekBar;

import app.mask.OverlayTextView;

public final class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Only the first OverlayTextView marked active is changed, and the loop stops there;
            // with none active, nothing changes.
            for (int i = 0; i < BlenderResources.container.getChildCount(); i++) {
                View child = BlenderResources.container.getChildAt(i);
                if (child instanceof OverlayTextView) {
                    OverlayTextView overlay = (OverlayTextView) child;
                    if (overlay.active) {
                        // Float division keeps the fraction: progress 40 on a max of 100 gives
                        // alpha 0.4.
                        overlay.setAlpha((float) progress / seekBar.getMax());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // A missing container throws on getChildCount and ends up here, only logged.
            e.printStackTrace();
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
