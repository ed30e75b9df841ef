/*
 * Lays out collage tiles as RectF values in the inherited rects array from gap and an interpolated
 * unit. The constructor stores variant after the super call has sized the array, then reruns reset
 * so the tiles match; prepare does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutSeven extends SplitLayout {

    public final int variant;

    public RectLayoutSeven(int variant) {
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
                // Only rects[1] is offset: it starts f + gap further than rects[0] on both axes.
                // All three tiles share the fourth value 2 * f + gap.
                rects[0] = new RectF(gap, gap, f, 2 * f + gap);
                rects[1] = new RectF(2 * gap + f, 2 * gap + f, f, gap + 2 * f);
                rects[2] = new RectF(3 * gap + 2 * f, gap, f, gap + 2 * f);
                break;
            }
            default: {
                final float g6f = Interpolator.interpolate(gap, 7, 1, 6);
                final float scale = g6f * 5 + gap * 4;

                // Here scale is the third value and g6f the fourth. Tile i has top (i + 1) * gap +
                // i * g6f, and the lefts alternate between 2 * gap + g6f and gap, beginning with 2
                // * gap + g6f.
                rects[0] = new RectF(2 * gap + g6f, gap, scale, g6f);
                rects[1] = new RectF(gap, 2 * gap + g6f, scale, g6f);
                rects[2] = new RectF(2 * gap + g6f, gap + gap + gap + 2 * g6f, scale, g6f);
                rects[3] = new RectF(gap, 4 * gap + 3 * g6f, scale, g6f);
                rects[4] = new RectF(2 * gap + g6f, 5 * gap + 4 * g6f, scale, g6f);
                rects[5] = new RectF(gap, 6 * gap + 5 * g6f, scale, g6f);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
