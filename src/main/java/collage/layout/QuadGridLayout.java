/*
 * Writes four collage cells into the inherited rects array: one large top cell and, below it, two
 * small stacked cells beside a larger one. reset() computes them, and prepare() does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class QuadGridLayout extends SplitLayout {
    public QuadGridLayout() {
        super(4, 0.15f);
    }

    @Override
    public final void reset() {
        float ratioX = Interpolator.interpolate(gap, 4, 1, 3);
        float ratioY = Interpolator.interpolate(gap, 5, 1, 4);
        // The lower cells start at 3 * gap + 2 * ratioY, one gap past the top cell's two row
        // units. Cell 3 sits one gap right of the small column.
        rects[0] = new RectF(gap, gap, 2 * gap + 3 * ratioX, gap + 2 * ratioY);
        rects[1] = new RectF(gap, 3 * gap + 2 * ratioY, ratioX, ratioY);
        rects[2] = new RectF(gap, 4 * gap + 3 * ratioY, ratioX, ratioY);
        rects[3] = new RectF(2 * gap + ratioX, 3 * gap + 2 * ratioY, gap + 2 * ratioX, gap + 2 * ratioY);
    }

    @Override
    public final void prepare() {
        // empty
    }
}
