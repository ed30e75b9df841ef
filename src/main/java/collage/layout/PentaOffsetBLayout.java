/*
 * Computes collage cells into the inherited rects array. Mode 0 gives two full-span cells, one
 * above the other. Mode 1 gives five cells: two wide ones on top, a large one below left, and two
 * small ones stacked at the right. reset() sets all geometry, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaOffsetBLayout extends SplitLayout {
    public final int mode;

    public PentaOffsetBLayout(int mode) {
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
                // Two rows share what remains after three gaps and ratio. With gap = 0.05 and
                // ratio = 0.1, ratioY = (1 - 0.15 - 0.1) / 2 = 0.375, so the rows start at 0.05
                // and 0.475.
                float ratioY = (1 - 3 * gap - ratio) / 2;
                rects[0] = new RectF(gap, gap, s, ratioY);
                rects[1] = new RectF(gap, 2 * gap + ratioY, s, ratioY);
                break;
            }
            default: {
                float ratioX = Interpolator.interpolate(gap, 5, 1, 4);
                float ratioY = Interpolator.interpolate(gap, 4, 1, 3);
                // The second top cell starts at 3 * gap + 2 * ratioX, one gap past the first
                // cell's two units and inner gap. Cells 3 and 4 share the column starting at 4 *
                // gap + 3 * ratioX.
                rects[0] = new RectF(gap, gap, gap + 2 * ratioX, ratioY);
                rects[1] = new RectF(3 * gap + 2 * ratioX, gap, gap + 2 * ratioX, ratioY);
                rects[2] = new RectF(gap, 2 * gap + ratioY, 2 * gap + 3 * ratioX, gap + 2 * ratioY);
                rects[3] = new RectF(4 * gap + 3 * ratioX, 2 * gap + ratioY, ratioX, ratioY);
                rects[4] = new RectF(4 * gap + 3 * ratioX, 3 * gap + 2 * ratioY, ratioX, ratioY);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
