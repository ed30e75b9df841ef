/*
 * Computes collage cells into the inherited rects array. Mode 0 gives two full-span rows shifted
 * by ratio, and mode 1 gives five cells, with small ones at the left beside a large one. The
 * constructor sizes the array for the mode before reset() fills it, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaOffsetLayout extends SplitLayout {
    public final int mode;

    public PentaOffsetLayout(int mode) {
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
                // Unlike the B variant, both rows start ratio further along. With gap = 0.05 and
                // ratio = 0.1, ratioY is 0.375, and the tops are 0.05 + 0.1 = 0.15 and 0.1 + 0.1 +
                // 0.375 = 0.575.
                float ratioY = (1 - 3 * gap - ratio) / 2;
                rects[0] = new RectF(gap, gap + ratio, s, ratioY);
                rects[1] = new RectF(gap, 2 * gap + ratio + ratioY, s, ratioY);
                break;
            }
            default: {
                float ratioX = Interpolator.interpolate(gap, 5, 1, 4);
                float ratioY = Interpolator.interpolate(gap, 4, 1, 3);
                rects[0] = new RectF(gap, gap, gap + 2 * ratioX, ratioY);
                rects[1] = new RectF(3 * gap + 2 * ratioX, gap, gap + 2 * ratioX, ratioY);
                // Cells 2 and 3 stack in the first column, and cell 4 starts one gap past them at
                // 2 * gap + ratioX, spanning three column units.
                rects[2] = new RectF(gap, 2 * gap + ratioY, ratioX, ratioY);
                rects[3] = new RectF(gap, 3 * gap + 2 * ratioY, ratioX, ratioY);
                rects[4] = new RectF(2 * gap + ratioX, 2 * gap + ratioY, 2 * gap + 3 * ratioX, gap + 2 * ratioY);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
