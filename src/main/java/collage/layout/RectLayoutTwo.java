/*
 * Assigns collage tiles as RectF values in the inherited rects array: a stepped row of three for
 * variant 0, or a two-column grid of six otherwise. The constructor stores variant and reruns
 * reset so the tiles match the slot count the super call chose.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

// Arranges three tiles for variant 0 and six tiles for variant 1.
public final class RectLayoutTwo extends SplitLayout {
    public final int variant;

    public RectLayoutTwo(int variant) {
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
                // The tops step by ratio, not by f. With ratio = 0.1 and gap = 0.02 they are 0.02,
                // 0.12 and 0.22, and scale = 0.76 brings the last one to 0.98 = 1 - gap.
                final float scale = 1f - 2 * ratio - 2 * gap;

                rects[0] = new RectF(gap, gap, f, scale);
                rects[1] = new RectF(gap + gap + f, ratio + gap, f, scale);
                rects[2] = new RectF(gap + gap + gap + 2 * f, 2 * ratio + gap, f, scale);
                break;
            }
            default: {
                final float f = Interpolator.interpolate(gap, 3, 1, 2);
                final float scale = (1f - 4 * gap - ratio) / 3f;

                // Both columns start at ratio + gap and step by scale + gap, so each ends at ratio
                // + 3 * scale + 3 * gap = 1 - gap.
                rects[0] = new RectF(gap, ratio + gap, f, scale);
                rects[1] = new RectF(gap, ratio + scale + 2f * gap, f, scale);
                rects[2] = new RectF(gap, ratio + 2f * scale + 3f * gap, f, scale);
                rects[3] = new RectF(gap + f + gap, gap + ratio, f, scale);
                rects[4] = new RectF(gap + f + gap, ratio + scale + 2f * gap, f, scale);
                rects[5] = new RectF(gap + f + gap, ratio + 2f * scale + 3f * gap, f, scale);
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }
}
