/*
 * Places collage tiles as RectF values in the inherited rects array, built from the inherited gap
 * and an interpolated unit. The constructor takes its slot count from variant through the super
 * call, stores variant, then reruns reset so the tiles follow it; prepare adds nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutEight extends SplitLayout {

    public final int variant;

    public RectLayoutEight(int variant) {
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
                // rects[1] alone starts at top gap, while its neighbours start f + gap further, at
                // 2 * gap + f.
                rects[0] = new RectF(gap, gap + gap + f, f, gap + 2 * f);
                rects[1] = new RectF(gap + gap + f, gap, f, gap + 2 * f);
                rects[2] = new RectF(gap + gap + gap + 2 * f, gap + gap + f, f, 2 * f + gap);
                break;
            }
            default: {
                final float g6f = Interpolator.interpolate(gap, 7, 1, 6);
                final float scale = g6f * 5 + gap * 4;

                // Tile i has left (i + 1) * gap + i * g6f, and the tops alternate between gap and
                // 2 * gap + g6f, beginning with gap.
                rects[0] = new RectF(gap, gap, g6f, scale);
                rects[1] = new RectF(2 * gap + g6f, 2 * gap + g6f, g6f, scale);
                rects[2] = new RectF(2 * g6f + 3 * gap, gap, g6f, scale);
                rects[3] = new RectF(3 * g6f + 4 * gap, gap + gap + g6f, g6f, scale);
                rects[4] = new RectF(5 * gap + 4 * g6f, gap, g6f, scale);
                rects[5] = new RectF(6 * gap + 5 * g6f, gap + gap + g6f, g6f, scale);
                break;
            }
        }
    }


    @Override
    public final void prepare() {

    }
}
