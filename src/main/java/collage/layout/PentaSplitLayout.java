/*
 * Fills the inherited rects array with collage cells. Mode 0 gives a single cell, and mode 1 gives
 * five rows that alternate between two starting offsets. reset() sets every rectangle, and
 * prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaSplitLayout extends SplitLayout {
    public final int mode;

    public PentaSplitLayout(int mode) {
        super(mode == 1 ? 5 : 1);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case 0: {
                float s = 1 - 2 * gap;
                // The single cell takes its shift from the ratio field: the first value is ratio +
                // gap and the third is s - ratio.
                rects[0] = new RectF(ratio + gap, gap, s - ratio, s);
                break;
            }
            default: {
                // This local ratio hides the inherited field, so the branch does not use the
                // field's value. Row k starts at k * gap + (k - 1) * ratio; e.g. cell 4 starts at
                // 5 * gap + s1 = 5 * gap + 4 * ratio. Even rows start at gap and odd rows at 2 *
                // gap + ratio.
                float ratio = Interpolator.interpolate(gap, 6, 1, 5);
                float s1 = 4 * ratio;
                rects[0] = new RectF(gap, gap, 3 * gap + s1, ratio);
                rects[1] = new RectF(2 * gap + ratio, 2 * gap + ratio, 3 * gap + s1, ratio);
                rects[2] = new RectF(gap, 3 * gap + 2 * ratio, 3 * gap + s1, ratio);
                rects[3] = new RectF(2 * gap + ratio, 4 * gap + 3 * ratio, 3 * gap + s1, ratio);
                rects[4] = new RectF(gap, 5 * gap + s1, 3 * gap + s1, ratio);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
