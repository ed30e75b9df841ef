/*
 * Builds four collage cells into the inherited rects array, with no mode. Each cell starts one row
 * further down and alternates between two column offsets. reset() sets all of them, and prepare()
 * does nothing.
 */
package collage.layout;

import android.graphics.RectF;
import util.Interpolator;

public final class QuadDiagonalLayout extends SplitLayout {
    public QuadDiagonalLayout() {
        super(4);
    }

    @Override
    public final void reset() {
        float ratioX = Interpolator.interpolate(gap, 5, 1, 4);
        float ratioY = Interpolator.interpolate(gap, 5, 1, 4);
        // The two units come from identical calls, so they are equal. The tops step by gap + unit
        // per cell, while the first values alternate between gap and 3 * gap + 2 * ratioX.
        rects[0] = new RectF(gap, gap, gap + 2 * ratioX, ratioY);
        rects[1] = new RectF(3 * gap + 2 * ratioX, 2 * gap + ratioY, gap + 2 * ratioX, ratioY);
        rects[2] = new RectF(gap, 3 * gap + 2 * ratioY, gap + 2 * ratioX, ratioY);
        rects[3] = new RectF(3 * gap + 2 * ratioX, 4 * gap + 3 * ratioY, gap + 2 * ratioX, ratioY);
    }

    @Override
    public final void prepare() {
        // empty
    }
}
