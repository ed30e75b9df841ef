/*
 * Builds collage cells into the inherited rects array. Mode 0 gives a staggered pair of cells, and
 * mode 1 gives five rows. The rows use the same alternating offsets as the split layout but in the
 * opposite phase. reset() does all the work, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaStackLayout extends SplitLayout {
    public final int mode;

    public PentaStackLayout(int mode) {
        super(mode == 1 ? 5 : 2);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case 0: {
                float s = 1 - 2 * gap;
                float height = Interpolator.interpolate(gap, 3, 1, 2);
                // The reverse of the diagonal pair: here cell 0 is shifted by ratio and cell 1
                // starts at gap.
                rects[0] = new RectF(gap + ratio, gap, s - ratio, height);
                rects[1] = new RectF(gap, 2 * gap + height, s - ratio, height);
                break;
            }
            default: {
                // The local ratio hides the inherited field. Rows 0, 2 and 4 start at 2 * gap +
                // ratio and rows 1 and 3 start at gap, and each row's top is one gap plus one unit
                // below the last.
                float ratio = Interpolator.interpolate(gap, 6, 1, 5);
                float s1 = 4 * ratio;
                rects[0] = new RectF(2 * gap + ratio, gap, 3 * gap + s1, ratio);
                rects[1] = new RectF(gap, 2 * gap + ratio, 3 * gap + s1, ratio);
                rects[2] = new RectF(2 * gap + ratio, 3 * gap + 2 * ratio, 3 * gap + s1, ratio);
                rects[3] = new RectF(gap, 4 * gap + 3 * ratio, 3 * gap + s1, ratio);
                rects[4] = new RectF(2 * gap + ratio, 5 * gap + 4 * ratio, 3 * gap + s1, ratio);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
