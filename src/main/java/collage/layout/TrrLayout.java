/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 puts a
 * large square at offset 2*gap+size on both axes, with small squares above it, left of it and in
 * the corner between. Any other mode puts a large cell against the far edges, framed by a top row
 * and a left column of small cells that share the corner cell.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class TrrLayout extends SplitLayout{
    public final int mode;

    public TrrLayout(int mode){
        super(mode!=1?4:6);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        float five = 5;
        float size = 4;
        float three = 3;
        float two = 2;
        float one = 1;
        switch (mode){
            case 0:
                size = Interpolator.interpolate(gap, five, one, size);
                rects[0] = new RectF(two*gap+size, two*gap+size, three*size+two*gap, three*size+two*gap);
                rects[1] = new RectF(two*size+three*gap, gap, size, size);
                rects[2] = new RectF(gap, gap, size, size);
                rects[3] = new RectF(gap, two*size+three*gap, size, size);
                break;
            default:
                size = Interpolator.interpolate(gap, size, one, three);
                float width = size>0?size:0.02f;
                float height = size>0?size:0.02f;
                // The large cell's far edges land at 2*gap+width+1-width-3*gap = 1-gap, the same
                // as the last top-row cell's right edge.
                rects[0] = new RectF(two*gap+width, gap*two+height,  one-width-gap*three, one-height-gap*three);
                rects[1] = new RectF(gap, gap, width, height);
                rects[2] = new RectF(two*gap+width, gap, width, height);
                rects[3] = new RectF(one-width-gap, gap, width, height);
                rects[4] = new RectF(gap, gap*two+height, width, height);
                rects[5] = new RectF(gap, three*gap+two*height, width, height);
                break;
        }
    }

    @Override
    public final String getThumbnailPath(){
        switch (mode){
            case 1:
                return "thumbs/splits/trr6.jpg";
            default:
                return null;
        }
   }

    @Override
    public final void prepare() {
    }
}
