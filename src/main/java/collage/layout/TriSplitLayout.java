/*
 * Fills the inherited rects array with collage cells. Mode 0 gives one cell shifted by ratio, and
 * mode 1 gives five narrow columns at stepped heights. reset() sets them, and prepare() does
 * nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class TriSplitLayout extends SplitLayout {
    public final int mode;

    public TriSplitLayout(int mode) {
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
                // Both the second and fourth values account for ratio, so the single cell starts
                // ratio further down than gap alone.
                rects[0] = new RectF(gap, gap + ratio, s, s - ratio);
                break;
            }
            default: {
                // The local ratio hides the inherited field. Column k starts at k * gap + (k - 1)
                // * ratio. The second value is smallest for the middle cell (gap) and grows by gap
                // + ratio per column outward, reaching 3 * gap + 2 * ratio at the outer cells.
                float ratio = Interpolator.interpolate(gap, 6, 1, 5);
                float s1 = 3 * ratio;
                float s2 = 2 * ratio;
                rects[0] = new RectF(gap, 3 * gap + s2, ratio, 2 * gap + s1);
                rects[1] = new RectF(2 * gap + ratio, 2 * gap + 1 * ratio, ratio, 2 * gap + s1);
                rects[2] = new RectF(3 * gap + s2, gap, ratio, 2 * gap + s1);
                rects[3] = new RectF(4 * gap + s1, 2 * gap + 1 * ratio, ratio, 2 * gap + s1);
                rects[4] = new RectF(5 * gap + 4 * ratio, 3 * gap + s2, ratio, 2 * gap + s1);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
