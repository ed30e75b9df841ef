/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 gives one
 * cell narrowed by ratio. Any other mode gives four equal bars that alternate between the left
 * edge and a position shifted right by h4+gap.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class StaggeredLayout extends SplitLayout {
    public final int mode;
    public StaggeredLayout(int mode){
        super(mode!=1?1:4);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        float h4 = 4;
        float h2 = 2;
        switch (mode){
            case 0:
                // With gap 0.02 and the default ratio 0.2, this cell is 0.76 wide and 0.96 tall.
                rects[0] = new RectF(gap,
                        gap,
                        1-h2*gap-ratio,
                        1-h2*gap);
                break;
            default:
                h4 = Interpolator.interpolate(gap, 5.0f, 1.0f, h4);
                rects[0] = new RectF(gap,
                        gap,
                        h2*gap+h4*3,
                        h4);
                rects[1] = new RectF(h2*gap+h4*1,
                        h2*gap+h4,
                        h2*gap+h4*3,
                        h4);
                rects[2] = new RectF(gap,
                        h2*h4+3*gap,
                        h2*gap+h4*3,
                        h4);
                rects[3] = new RectF(h4*1+h2*gap,
                        h4*3+4*gap,
                        h2*gap+h4*3,
                        h4);
                break;
        }
    }

    @Override
    public final void prepare() {
    }
}
