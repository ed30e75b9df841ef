/*
 * Builds collage tiles as RectF values in the inherited rects array: three stacked full-width
 * bands for variant 0, or six staggered tiles otherwise. The constructor stores variant and reruns
 * reset so the geometry matches the slot count chosen in the super call.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutNine extends SplitLayout {

    public final int variant;

    public RectLayoutNine(int variant) {
        super( 1 == variant ? 6 : 3);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                final float scale = 1f - 4 * gap;
                final float scale_9 = (scale - ratio) / 3f;

                // 3 * (scale / 3) equals scale up to float rounding, so each third value is 2 *
                // gap + scale = 1 - 2 * gap. Tops step by scale_9 + gap from gap + ratio. With gap
                // = 0.02 and ratio = 0.1, scale_9 ≈ 0.2733.
                rects[0] = new RectF(gap, gap + ratio, gap * 2 + 3 * (scale / 3), scale_9);
                rects[1] = new RectF(gap, ratio + 2 * gap + scale_9, gap + gap + 3 * (scale / 3), scale_9);
                rects[2] = new RectF(gap, gap + gap + gap + ratio + 2 * (scale_9), gap + gap + 3 * (scale / 3), scale_9);
                break;
            }
            default: {
                final float g6f = Interpolator.interpolate(gap, 7, 1, 6);
                final float scale = g6f * 5 + gap * 4;

                // Lefts step by g6f + gap, and tops alternate between 2 * gap + g6f and gap,
                // beginning with 2 * gap + g6f.
                rects[0] = new RectF(gap, gap + gap + g6f, g6f, scale);
                rects[1] = new RectF(gap + gap + g6f, gap, g6f, scale);
                rects[2] = new RectF(gap + gap + gap + 2 * g6f, gap + gap + g6f, g6f, scale);
                rects[3] = new RectF(4 * gap + 3 * g6f, gap, g6f, scale);
                rects[4] = new RectF(5 * gap + 4 * g6f, gap + gap + g6f, g6f, scale);
                rects[5] = new RectF(6 * gap + 5 * g6f, gap, g6f, scale);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
