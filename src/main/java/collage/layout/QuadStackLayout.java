/*
 * Writes four collage cells into the inherited rects array: two small stacked cells and a larger
 * one beside them, above a wide bottom cell. reset() does all the geometry, and prepare() does
 * nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class QuadStackLayout extends SplitLayout {
    public QuadStackLayout() {
        super(4, 0.15f);
    }

    @Override
    public final void reset() {
        float ratioX = Interpolator.interpolate(gap, 4, 1, 3);
        float ratioY = Interpolator.interpolate(gap, 5, 1, 4);
        // The small cells take one unit each. Cell 2 starts one gap past them at 2 * gap + ratioX,
        // and cell 3 starts below at 3 * gap + 2 * ratioY.
        rects[0] = new RectF(gap, gap, ratioX, ratioY);
        rects[1] = new RectF(gap, 2 * gap + ratioY, ratioX, ratioY);
        rects[2] = new RectF(2 * gap + ratioX, gap, gap + 2 * ratioX, gap + 2 * ratioY);
        rects[3] = new RectF(gap, 3 * gap + 2 * ratioY, 2 * gap + 3 * ratioX, gap + 2 * ratioY);
    }

    @Override
    public final void prepare() {
        // empty
    }
}
