/*
 * Fills the inherited rects array with collage cells. Mode 0 gives two side-by-side cells offset
 * by ratio, and mode 1 gives a large cell beside two small stacked ones above a bottom row of two.
 * reset() computes all of them, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaWideLayout extends SplitLayout {
    public final int mode;

    public PentaWideLayout(int mode) {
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
                float width = Interpolator.interpolate(gap, 3, 1, 2);
                // Mirrors the mixed layout: here cell 1's second value gains ratio, and cell 0
                // starts at gap.
                rects[0] = new RectF(gap, gap, width, s - ratio);
                rects[1] = new RectF(2 * gap + width, gap + ratio, width, s - ratio);
                break;
            }
            default: {
                float ratioX = Interpolator.interpolate(gap, 5, 1, 4);
                float ratioY = Interpolator.interpolate(gap, 4, 1, 3);
                // Cell 0 spans three column units and two row units, including the gaps inside
                // them. Cells 1 and 2 stack in the fourth column at 4 * gap + 3 * ratioX.
                rects[0] = new RectF(gap, gap, 2 * gap + 3 * ratioX, gap + 2 * ratioY);
                rects[1] = new RectF(4 * gap + 3 * ratioX, gap, ratioX, ratioY);
                rects[2] = new RectF(4 * gap + 3 * ratioX, 2 * gap + ratioY, ratioX, ratioY);
                rects[3] = new RectF(gap, 3 * gap + 2 * ratioY, gap + 2 * ratioX, ratioY);
                rects[4] = new RectF(3 * gap + 2 * ratioX, 3 * gap + 2 * ratioY, gap + 2 * ratioX, ratioY);
                break;
            }
        }
    }

    @Override
    public final void prepare() {
        // empty
    }
}
