/*
 * Writes collage cells into the inherited rects array. Mode 0 gives three cells on a three-column
 * grid, and mode 1 gives four corner squares around a tall centre cell. The constructor sizes the
 * array by mode, reset() fills it, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaTriLayout extends SplitLayout {
    public final int mode;

    public PentaTriLayout(int mode) {
        super(mode == 1 ? 5 : 3);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case 0: {
                // The same units as the B variant, but with the rows swapped: cells 0 and 2 start
                // at gap, and cell 1 starts at the third row, 3 * gap + 2 * ratioY.
                float ratioX = (1 - 4 * gap) / 3;
                float ratioY = (1 - 4 * gap - ratio) / 3;
                rects[0] = new RectF(gap, gap, ratioX, ratioY);
                rects[1] = new RectF(2 * gap + ratioX, 3 * gap + 2 * ratioY, ratioX, ratioY);
                rects[2] = new RectF(3 * gap + 2 * ratioX, gap, ratioX, ratioY);
                break;
            }
            default: {
                // The local ratio hides the inherited field. The four corner cells match the B
                // variant, starting at gap or at 4 * gap + 3 * ratio on each axis.
                float ratio = Interpolator.interpolate(gap, 6, 1, 5);
                float s1 = 2 * ratio;
                float s2 = 3 * ratio;
                rects[0] = new RectF(gap, gap, gap + s1, gap + s1);
                rects[1] = new RectF(4 * gap + s2, gap, gap + s1, gap + s1);
                // The centre cell is one unit wide and three units and two gaps tall.
                rects[2] = new RectF(3 * gap + s1, 2 * gap + 1 * ratio, ratio, s2 + 2 * gap);
                rects[3] = new RectF(gap, 4 * gap + s2, gap + s1, gap + s1);
                rects[4] = new RectF(4 * gap + s2, 4 * gap + s2, gap + s1, gap + s1);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
