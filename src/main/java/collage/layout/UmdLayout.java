/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 puts one
 * wide cell above a row of three squares. Any other mode builds three rows of two cells, where the
 * top row enlarges its first cell by 0.2 and the bottom row its second.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class UmdLayout extends SplitLayout {
    public final int mode;

    public UmdLayout(int mode){
        super(mode!=1?4:6);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    //U2M2D2
    @Override
    public final void reset() {
        float a=1;
        float b=2;
        float c=3;
        float d=4;
        switch (mode){
            case 0:
                float size = Interpolator.interpolate(gap, d, a, c);
                // A width of 3*size+2*gap spans the three squares below and their two gaps, and a
                // height of 2*size+gap leaves one gap above that row at 2*size+3*gap.
                rects[0] = new RectF(gap, gap, c*size+b*gap, b*size+gap);
                rects[1] = new RectF(gap, b*size+c*gap, size, size);
                rects[2] = new RectF(b*gap+size, b*size+c*gap, size, size);
                rects[3] = new RectF(c*gap+b*size, c*gap+b*size, size, size);
                break;
            default:
                float space=gap;
                float width=Interpolator.interpolate(space, c, a, b);
                float height = Interpolator.interpolate(space, d, a, c);
                width = width>0?width:0.02f;
                height = height>0?height:0.02f;
                // The ±0.2 shifts cancel within each row, so every second cell ends at
                // 2*gap+2*width; in the top row, for example, 2*gap+width+0.2 plus width-0.2 gives
                // that sum.
                rects[0] = new RectF(gap, gap, width+0.2f, height);
                rects[1] = new RectF(b*gap+width+0.2f, gap, width-0.2f, height);
                rects[2] = new RectF(gap, b*gap+height, width, height);
                rects[3] = new RectF(b*gap+width, b*gap+height, width, height);
                rects[4] = new RectF(gap, c*gap+b*height, width+-0.2f, height);
                rects[5] = new RectF(a*width+b*gap+-0.2f, c*gap+b*height, width-(-0.2f), height);
                break;
        }
    }


    @Override
    public final String getThumbnailPath(){
        switch (mode){
            case 1:
                return "thumbs/splits/u2m2d2.jpg";
            default:
                return null;
        }
    }

    @Override
    public final void prepare() {
    }
}
