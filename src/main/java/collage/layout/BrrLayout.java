/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 places
 * three equal squares in a row above one wide cell. Any other mode places a large cell beside five
 * small cells that form a left column and a bottom row sharing the corner cell.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class BrrLayout extends SplitLayout{
    public final int mode;
    public BrrLayout(int mode){
        // Mode 1 gets six cells and any other mode four; ratio keeps the inherited 0.2 and reset
        // never reads it.
        super(mode!=1?4:6);
        this.mode = mode;
        // the super constructor ran reset() before mode was set
        reset();
    }

    @Override
    public final void reset() {
        float a = 1;
        float b = 2;
        float c = 3;
        float d = 4;
        switch (mode){
            case 0:
                // Here width holds the gap and height the side of each square, so the wide cell's
                // 3*height+2*width spans exactly the three squares plus the two gaps between them.
                float width=gap;
                float height = Interpolator.interpolate(width, d, a, c);
                rects[0] = new RectF(width, width, height, height);
                rects[1] = new RectF(height+b*width, width, height, height);
                rects[2] = new RectF(c*width+b*height, width, height, height);
                rects[3] = new RectF(width, b*width+height, c*height+b*width, b*height+width);
                break;
            default:
                width = gap;
                height = Interpolator.interpolate(width, d, a, c);
                float width2 = height>0?height:0.02f;
                float width3 = height>0?height:0.02f;
                rects[0] = new RectF(b*width+width2, width, a-width2-c*width, a-width3-c*width);
                rects[1] = new RectF(width, width, width2, width3);
                rects[2] = new RectF(width, a*width3+b*width, width2, width3);
                rects[3] = new RectF(width, a-width3-width, width2, width3);
                rects[4] = new RectF(b*width+width2, a-width3-width, width2, width3);
                rects[5] = new RectF(c*width+b*width2, a-width3-width, width2, width3);
                break;
        }
    }

    @Override
    public final String getThumbnailPath(){
        switch (mode){
            case 1:
                return "thumbs/splits/brr6.jpg";
            default:
                return null;
        }
    }

    @Override
    public final void prepare() {
    }
}
