/*
 * Fills the inherited rects array with one of two collage arrangements built from gap, ratio and
 * interpolated units. The super call sizes the array from variant, and reset, rerun once variant
 * is stored, writes each slot.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutFive extends SplitLayout {

    public final int variant;

    public RectLayoutFive(int variant) {
        super(1 == variant ? 6 : 3);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                final float g_3f = Interpolator.interpolate(gap, 4, 1, 3);
                // rects[1] and rects[2] stack beside rects[0] at left 3 * gap + 2 * g_3f. Their
                // fourth values, gap + 2 * g_3f and g_3f, plus one gap add up to rects[0]'s 3 *
                // g_3f + 2 * gap.
                rects[0] = new RectF(gap, gap, 2 * g_3f + gap, g_3f * 3 + gap * 2);
                rects[1] = new RectF(3*gap + g_3f * 2, gap, g_3f, gap + g_3f * 2);
                rects[2] = new RectF(3*gap + g_3f * 2, 3*gap + g_3f * 2, g_3f, g_3f);
                break;
            }
            default: {
                final float f = Interpolator.interpolate(gap, 3, 1, 2);
                // With gap = 0.02 and ratio = 0.1, scale is (1 - 0.08 - 0.1) / 3 ≈ 0.2733, and
                // rects[2]'s top plus scale comes to 1 - gap = 0.98.
                final float scale = (1f - 4 * gap - ratio) / 3f;

                rects[0] = new RectF(gap, gap, f, scale);
                rects[1] = new RectF(gap, gap + gap + scale, f, scale);
                rects[2] = new RectF(gap, gap + gap + gap + ratio + 2f * scale, f, scale);
                // All right-column tops include ratio; in the left column only rects[2] does.
                rects[3] = new RectF(gap + gap + f, gap + ratio, f, scale);
                rects[4] = new RectF(gap + gap + f, gap + ratio + gap + scale, f, scale);
                rects[5] = new RectF(gap + gap + f, gap + ratio + gap + gap + 2f * scale, f, scale);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
