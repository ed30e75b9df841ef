/*
 * Fills the inherited rects array with four staggered bands for variant 0, or with four outer
 * tiles around a central one otherwise, all from gap and interpolated units. The constructor
 * stores variant and reruns reset to match the slot count. The default branch writes the capped
 * value back into the shared gap field, so later resets and other readers see it.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges four tiles for variant 0 and five tiles for variant 1.
public final class RectLayoutTen extends SplitLayout {

    public final int variant;

    public RectLayoutTen(int variant) {
        super( 1 == variant ? 5 : 4);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                // scale = 3 * g4f, and every tile shares the third value 2 * gap + scale. The
                // lefts alternate between gap and 2 * gap + g4f, and the tops step by g4f + gap
                // from gap.
                final float g4f = Interpolator.interpolate(gap, 5, 1, 4);
                final float scale = g4f * 3;

                rects[0] = new RectF(gap, gap, gap * 2 + scale, g4f);
                rects[1] = new RectF(gap * 2 + g4f, g4f + gap * 2, gap * 2 + scale, g4f);
                rects[2] = new RectF(gap, gap * 3 + g4f * 2, gap * 2 + scale, g4f);
                rects[3] = new RectF(g4f + gap * 2, gap * 4 + scale, gap * 2 + scale, g4f);
                break;
            }
            default: {
                // The gap is capped at 0.1 for this variant.
                if(gap >= 0.1) gap = 0.1f;

                final float g_3f = Interpolator.interpolate(4, gap, 1, 3);
                // f1 = 2 * gap + g_3f and f2 = 3 * gap + 2 * g_3f. rects[4] starts at (f1, f1),
                // and both of its values are f2 - f1 = gap + g_3f.
                final float f1 = gap * 2 + g_3f;
                final float f2 = gap * 3 + g_3f * 2;

                // Slots are written out of index order; each is set exactly once, so the order has
                // no effect.
                rects[0] = new RectF(gap, gap, f2 - gap, f1 - gap * 2);
                rects[3] = new RectF(f2 + gap, gap, 1 - f2 - gap * 2, f2 - gap);
                rects[1] = new RectF(gap, f1, f1 - gap * 2, 1 - f1 - gap);
                rects[2] = new RectF(f1, f2 + gap, 1 - f1 - gap, 1 - f2 - gap * 2);
                rects[4] = new RectF(f1, f1, f2 - f1, f2 - f1);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
