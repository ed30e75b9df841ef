/*
 * Produces collage tiles as RectF values in the inherited rects array from gap and an interpolated
 * unit. The super call picks the slot count from variant, and the constructor reruns reset after
 * storing variant so both agree.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutSix extends SplitLayout {
    public final int variant;

    public RectLayoutSix(int variant) {
        super( 1 == variant ? 6 : 3);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                final float f = Interpolator.interpolate(gap, 4, 1, 3);

                // rects[2] spans the side column. Its fourth value, 3 * f + 2 * gap, equals
                // rects[0]'s f plus one gap plus rects[1]'s 2 * f + gap.
                rects[0] = new RectF(gap, gap, f, f);
                rects[1] = new RectF(gap, gap * 2 + f, f, f * 2 + gap);
                rects[2] = new RectF(2 * gap + f, gap, 2 * f + gap, 3 * f + 2 * gap);
                break;
            }
            default: {
                final float g6f = Interpolator.interpolate(gap, 7, 1, 6);
                final float scale = g6f * 5 + gap * 4;

                // Tile i has top (i + 1) * gap + i * g6f, and the lefts alternate between gap and
                // 2 * gap + g6f, beginning with gap.
                rects[0] = new RectF(gap, gap, scale, g6f);
                rects[1] = new RectF(2 * gap + g6f, 2 * gap + g6f, scale, g6f);
                rects[2] = new RectF(gap, gap + gap + gap + 2 * g6f, scale, g6f);
                rects[3] = new RectF(2 * gap + g6f, 4 * gap + 3 * g6f, scale, g6f);
                rects[4] = new RectF(gap, 5 * gap + 4 * g6f, scale, g6f);
                rects[5] = new RectF(2 * gap + g6f, 6 * gap + 5 * g6f, scale, g6f);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
