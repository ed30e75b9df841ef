/*
 * Gives a chip view its outline on API 21 and later by asking the chip's drawable to fill it in.
 */
package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

/**
 * Supplies the chip's outline from its chip drawable.
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    final public Chip chip;
    public ChipOutlineProvider(Chip chip){
        super();
        this.chip = chip;
    }
    @TargetApi(21)
    public final void getOutline(View view, Outline outline){
        ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
        if(drawable == null){
            // When there is no drawable, the outline alpha is set to 0 instead of being filled
            // from a drawable.
            outline.setAlpha(0.0f);
        }else{
            drawable.getOutline(outline);
        }
    }
}
