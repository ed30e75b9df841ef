/*
 * Computes collage tiles as RectF values in the inherited rects array from gap, ratio and an
 * interpolated unit. Variant 1 gets five slots from the super call, and 0 gets three; the
 * constructor then stores variant and reruns reset so the branch matches.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and five tiles for any other variant.
public final class RectLayoutOne extends SplitLayout {
    public final int variant;

    public RectLayoutOne(int variant) {
        super(1 == variant ? 5 : 3);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                // With ratio = 0.1 and gap = 0.02, x = 0.2 and scale = 0.76. The lefts 0.02, 0.12
                // and 0.22 shift by ratio per tile, while the tops step by f + gap.
                final float x = ratio * 2;
                final float scale = 1f - x - 2 * gap;
                final float f = Interpolator.interpolate(gap, 4, 1, 3);

                rects[0] = new RectF(gap, gap, scale, f);
                rects[1] = new RectF(ratio + gap, gap * 2 + f, scale, f);
                rects[2] = new RectF(x + gap, gap * 3 + 2 * f, scale, f);
                break;
            }
            default: {
                final float g3f = Interpolator.interpolate(gap, 6, 1, 5);
                final float scale = 3 * g3f + 2 * gap;

                // Lefts step by g3f + gap. The tops go gap, 2 * gap + g3f, 3 * gap + 2 * g3f at
                // rects[2], then back down to gap symmetrically.
                rects[0] = new RectF(gap, gap, g3f, scale);
                rects[1] = new RectF(2 * gap + g3f, 2 * gap + g3f, g3f, scale);
                rects[2] = new RectF(2 * g3f + 3 * gap, 2 * g3f + 3 * gap, g3f, scale);
                rects[3] = new RectF(4 * gap + 3 * g3f, 2 * gap + g3f, g3f, scale);
                rects[4] = new RectF(4 * g3f + 5 * gap, gap, g3f, scale);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
