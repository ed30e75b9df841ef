/*
 * Flips the panel's halfEffect flag on each click, redraws the toggle button with the matching
 * icon scaled to the square size given at construction, then reports the new flag to
 * onEffectToggled.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageButton;

import com.Lordenia.BlenderPhotoEditor.R;

public final class ToggleEffectListener implements View.OnClickListener {

    public void onClick(View v) {
        owner.halfEffect = !owner.halfEffect;

        int resId = owner.halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
        Bitmap bmp = BitmapFactory.decodeResource(owner.activity.getResources(), resId);
        // halfSize is the pixel edge computed in wrapWithToggle, 90 at density 2, so the new icon
        // matches the first one.
        bmp = Bitmap.createScaledBitmap(bmp, halfSize, halfSize, true);
        toggleButton.setImageBitmap(bmp);
        owner.onEffectToggled(owner.halfEffect);
    }

    public final int halfSize;
    public final ImageButton toggleButton;
    public final OperationPanel owner;

    public ToggleEffectListener(OperationPanel panel, int halfSize, ImageButton toggleButton) {
        owner = panel;
        this.halfSize = halfSize;
        this.toggleButton = toggleButton;
    }
}
