/*
 * Writes either a three-tile row or a six-tile two-column grid into the inherited rects array from
 * gap, ratio and an interpolated unit. The constructor stores variant and then reruns reset, so
 * the tiles match the array the super call sized.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutFour extends SplitLayout {

    public final int variant;

    public RectLayoutFour(int variant) {
        super(1 == variant ? 6 : 3);
        this.variant = variant;
        // the super constructor ran reset() before variant was set
        reset();
    }

    @Override
    public final void reset() {
        switch (variant) {
            case 0: {
                final float f = Interpolator.interpolate(gap, 4, 1, 3);
                // With ratio = 0.1 and gap = 0.02, scale = 0.66 and every tile's top is gap + 1.5
                // * ratio = 0.17. Adding scale gives 0.83, which leaves 0.17 after it as well.
                final float scale = 1f - 3 * ratio - 2 * gap;
                rects[0] = new RectF(gap, gap + 1.5f * ratio, f, scale);
                rects[1] = new RectF(gap + gap + f, gap + 1.5f * ratio, f, scale);
                rects[2] = new RectF(gap + gap + gap + 2 * f, gap + 1.5f * ratio, f, scale);
                break;
            }
            default: {
                final float f = Interpolator.interpolate(gap, 3, 1, 2);
                final float scale = (1f - 4 * gap - ratio) / 3f;

                // Both columns share the tops of their second and third tiles. Only rects[0], at
                // gap, and rects[3], at gap + ratio, differ.
                rects[0] = new RectF(gap, gap, f, scale);
                rects[1] = new RectF(gap, gap + gap + ratio + scale, f, scale);
                rects[2] = new RectF(gap, gap + gap + gap + ratio + 2f * scale, f, scale);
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
