/*
 * Writes collage cells into the inherited rects array. Mode 0 gives three cells on a three-column
 * grid, and mode 1 gives four corner squares around a small centre cell. The constructor picks the
 * array size from the mode, reset() fills it, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaTriBLayout extends SplitLayout {
    public final int mode;

    public PentaTriBLayout(int mode) {
        super(mode == 1 ? 5 : 3);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case 0: {
                // With gap = 0.05 and ratio = 0.1, ratioX = (1 - 0.2) / 3 ≈ 0.2667 and ratioY = (1
                // - 0.2 - 0.1) / 3 ≈ 0.2333. Cells 0 and 2 start at the third row (3 * gap + 2 *
                // ratioY ≈ 0.6167), and cell 1 starts at gap in the middle column.
                float ratioX = (1 - 4 * gap) / 3;
                float ratioY = (1 - 4 * gap - ratio) / 3;
                rects[0] = new RectF(gap, 3 * gap + 2 * ratioY, ratioX, ratioY);
                rects[1] = new RectF(2 * gap + ratioX, gap, ratioX, ratioY);
                rects[2] = new RectF(3 * gap + 2 * ratioX, 3 * gap + 2 * ratioY, ratioX, ratioY);
                break;
            }
            default: {
                // The local ratio hides the inherited field. The corner cells start at gap or at 4
                // * gap + s2, and the centre cell starts at 3 * gap + s1 on both axes with one
                // unit for its other two values.
                float ratio = Interpolator.interpolate(gap, 6, 1, 5);
                float s1 = 2 * ratio;
                float s2 = 3 * ratio;
                rects[0] = new RectF(gap, gap, gap + s1, gap + s1);
                rects[1] = new RectF(4 * gap + s2, gap, gap + s1, gap + s1);
                rects[2] = new RectF(3 * gap + s1, 3 * gap + s1, ratio, ratio);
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
