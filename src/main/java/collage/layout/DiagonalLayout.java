/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 gives one
 * inset cell, and any other mode gives four rows whose cells alternate right and left.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class DiagonalLayout extends SplitLayout {
    public final int mode;

    public DiagonalLayout(int mode){
        super(mode!=1?1:4);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }


    @Override
    public final void reset() {
        float w5 = 5;
        float w4 = 4;
        float h2 = 2;
        switch (mode){
            case 0:
                // With gap 0.02 and the default ratio 0.2, this cell is 0.96 wide and 0.76 tall.
                rects[0] = new RectF(gap,
                        gap,
                        1-h2*gap,
                        1-h2*gap-ratio);
                break;
            default:
                w5 = Interpolator.interpolate(gap, w5, 1.0f, w4);
                // Each cell is 2*w5+gap wide and w5 tall, and the rows start at gap, 2*gap+w5,
                // 3*gap+2*w5 and 4*gap+3*w5.
                rects[0] = new RectF(h2*w5+3*gap, gap, h2*w5+gap, w5);
                rects[1] = new RectF(gap, h2*gap+w5, h2*w5+gap, w5);
                rects[2] = new RectF(h2*w5+3*gap, h2*w5+3*gap, h2*w5+gap, w5);
                rects[3] = new RectF(gap, 3*w5+w4*gap, h2*w5+gap, w5);
                break;
        }
    }

    @Override
    public final void prepare() {
    }
}
