/*
 * Builds the cell rectangles of a collage layout into the inherited rects array from the inherited
 * gap and ratio. mode 1 gives five cells, and mode 0 gives a staggered pair. The constructor sizes
 * the array to match the mode, then reset() writes every entry.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaDiagonalLayout extends SplitLayout {
    public final int mode;

    public PentaDiagonalLayout(int mode) {
        super(mode == 1 ? 5 : 2, 0.15f);
        // Until this assignment runs, mode reads as 0. Any reset() reached from the super
        // constructor therefore takes the case 0 branch, and the call below overwrites it with the
        // chosen mode.
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case 0: {
                // s is the span left after one gap at each side, e.g. 0.9 for gap = 0.05. Cell 1
                // starts ratio further along than cell 0, which staggers the pair.
                float s = 1 - 2 * gap;
                float height = Interpolator.interpolate(gap, 3, 1, 2);
                rects[0] = new RectF(gap, gap, s - ratio, height);
                rects[1] = new RectF(gap + ratio, 2 * gap + height, s - ratio, height);
                break;
            }
            default: {
                float s = Interpolator.interpolate(gap, 5, 1, 4);
                rects[0] = new RectF(gap, gap, s, s);
                // With cells s apart plus a gap, 2 * gap + s starts the second grid position and 4
                // * gap + 3 * s starts the fourth. This puts cells 0, 1, 3 and 4 at the corners
                // and cell 2 between them.
                rects[1] = new RectF(4 * gap + 3 * s, gap, s, s);
                rects[2] = new RectF(2 * gap + s, 2 * gap + s, gap + 2 * s, gap + 2 * s);
                rects[3] = new RectF(gap, 4 * gap + 3 * s, s, s);
                rects[4] = new RectF(4 * gap + 3 * s, 4 * gap + 3 * s, s, s);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
