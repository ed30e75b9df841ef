/*
 * Computes collage cells into the inherited rects array. Mode 0 gives three full-width rows, and
 * mode 1 gives four corner squares with a horizontal bar between them. The constructor sizes the
 * array by mode, reset() fills it, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class TriPentaLayout extends SplitLayout {
    public final int mode;

    public TriPentaLayout(int mode) {
        super(mode == 1 ? 5 : 3);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case 0: {
                float ratioY = (1 - 4 * gap - ratio) / 3;
                // Division and multiplication evaluate left to right, so this is (1 - 4 * gap) / 3
                // times 3, which equals 1 - 4 * gap up to float rounding. For gap = 0.05 it is
                // 0.8, making each row's third value 0.9.
                float ratioX = (1 - 4 * gap) / 3 * 3;
                rects[0] = new RectF(gap, gap, 2 * gap + ratioX, ratioY);
                rects[1] = new RectF(gap, 2 * gap + ratioY, 2 * gap + ratioX, ratioY);
                rects[2] = new RectF(gap, 3 * gap + 2 * ratioY, 2 * gap + ratioX, ratioY);
                break;
            }
            default: {
                // The local ratio hides the inherited field. The corners match the tri layouts,
                // and cell 2 starts at 2 * gap + ratio in the row at 3 * gap + s1, one unit deep.
                float ratio = Interpolator.interpolate(gap, 6, 1, 5);
                float s1 = 2 * ratio;
                float s2 = 3 * ratio;
                rects[0] = new RectF(gap, gap, gap + s1, gap + s1);
                rects[1] = new RectF(4 * gap + s2, gap, gap + s1, gap + s1);
                rects[2] = new RectF(2 * gap + ratio, 3 * gap + s1, 2 * gap + s2, ratio);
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
