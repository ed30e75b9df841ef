/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 places a
 * large square with small squares to its right, below it and at the corner between them. Any other
 * mode puts a large cell under a top row of three small cells, whose last cell heads a right
 * column of three.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class TlrLayout extends SplitLayout {
    public final int mode;

    public TlrLayout(int mode){
        super(mode!=1?4:6);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        float one = 1;
        float two = 2;
        float three = 3;
        float size = 4;
        float five = 5;
        switch (mode){
            case 0:
                size = Interpolator.interpolate(gap, five, 1.0f, size);
                // The big square ends at 3*size+3*gap, one gap before the small cells that start
                // at 3*size+4*gap.
                rects[0] = new RectF(gap, gap, three*size+two*gap, three*size+two*gap);
                rects[1] = new RectF(three*size+4*gap, size+two*gap, size, size);
                rects[2] = new RectF(size+two*gap, three*size+4*gap, size, size);
                rects[3] = new RectF(three*size+4*gap, three*size+4*gap, size, size);
                break;
            default:
                size = Interpolator.interpolate(gap, size, 1.0f, three);
                float widht=size>0?size:0.02f;
                float height=size>0?size:0.02f;

                // Its bottom edge lands at 2*gap+height+1-height-3*gap = 1-gap, matching the
                // bottom edge of the lowest small cell.
                rects[0] = new RectF(gap, two*gap+height, one-widht-three*gap, one-height-three*gap);
                rects[1] = new RectF(gap, gap, widht, height);
                rects[2] = new RectF(two*gap+widht, gap, widht, height);
                rects[3] = new RectF(one-widht-gap, gap, widht, height);
                rects[4] = new RectF(one-widht-gap, two*gap+height, widht, height);
                rects[5] = new RectF(one-widht-gap, one-height-gap, widht, height);
                break;
        }
    }

    @Override
    public final String getThumbnailPath(){
        switch (mode){
            case 1:
                return "thumbs/splits/tlr6.jpg";
            default:
                return null;
        }
    }

    @Override
    public final void prepare() {
    }
}
