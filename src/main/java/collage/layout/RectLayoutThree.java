/*
 * Sets collage tiles as RectF values in the inherited rects array: one offset column of three for
 * variant 0, or a two-column grid of six otherwise. The constructor stores variant and reruns
 * reset so the geometry fits the slot count from the super call.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutThree extends SplitLayout {

    public final int variant;

    public RectLayoutThree(int variant) {
        super(1 == variant ? 6 : 3);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                // With ratio = 0.1 and gap = 0.02, scale = 0.66 and every left is gap + 1.5 *
                // ratio = 0.17. The tops step by f + gap.
                final float scale = 1f - 3f * ratio - 2f * gap;
                final float f = Interpolator.interpolate(gap, 4, 1, 3);

                rects[0] = new RectF(gap + 1.5f * ratio, gap, scale, f);
                rects[1] = new RectF(gap + 1.5f * ratio, gap + gap + f, scale, f);
                rects[2] = new RectF(gap + 1.5f * ratio, gap + gap + gap + 2 * f, scale, f);
                break;
            }
            default: {
                final float f = Interpolator.interpolate(gap, 3, 1, 2);
                final float scale = (1f - 4 * gap - ratio) / 3f;

                // Both columns use the same tops: gap, 2 * gap + scale and 3 * gap + 2 * scale.
                // Ratio enters only through scale, so the last row ends at 1 - gap - ratio, which
                // is 0.88 for those values.
                rects[0] = new RectF(gap, gap, f, scale);
                rects[1] = new RectF(gap, gap + gap + scale, f, scale);
                rects[2] = new RectF(gap, gap + gap + gap + 2f * scale, f, scale);
                rects[3] = new RectF(gap + gap + f, gap, f, scale);
                rects[4] = new RectF(gap + gap + f, gap + gap + scale, f, scale);
                rects[5] = new RectF(gap + gap + f, gap + gap + gap + 2f * scale, f, scale);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
