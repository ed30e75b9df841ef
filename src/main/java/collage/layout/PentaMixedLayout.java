/*
 * Fills the inherited rects array with collage cells: two cells side by side for mode 0, or five
 * cells on a grid for mode 1. The column unit and the row unit come from separate interpolate
 * calls. reset() does all the work, and prepare() adds nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class PentaMixedLayout extends SplitLayout {
    public final int mode;

    /**
     * mode 1 sizes the array for the five-cell branch, and mode 0 sizes it for the two-cell
     * branch.
     */
    public PentaMixedLayout(int mode) {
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
                // Both cells share the third value s - ratio, but cell 0's second value is ratio
                // larger than cell 1's, which offsets the pair. Cell 1 starts at 2 * gap + width,
                // one gap past cell 0's width.
                rects[0] = new RectF(gap, gap + ratio, width, s - ratio);
                rects[1] = new RectF(2 * gap + width, gap, width, s - ratio);
                break;
            }
            default: {
                float ratioX = Interpolator.interpolate(gap, 5, 1, 4);
                float ratioY = Interpolator.interpolate(gap, 4, 1, 3);
                // Larger cells add whole units plus the gaps they cover. For example, 2 * gap + 3
                // * ratioX for cell 2 counts three column units and the two gaps inside them.
                rects[0] = new RectF(gap, gap, ratioX, ratioY);
                rects[1] = new RectF(gap, 2 * gap + ratioY, ratioX, ratioY);
                rects[2] = new RectF(2 * gap + ratioX, gap, 2 * gap + 3 * ratioX, gap + 2 * ratioY);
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
