/*
 * Lays out collage cells in the unit square as RectFs holding x, y, width and height. Mode 0 gives
 * four equal columns, each shifted down by ratio from the one before. Any other mode gives one
 * large cell with five small cells along its right and bottom edges.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class BlrLayout extends SplitLayout {
    /**
     * While the super constructor's reset runs, this still reads 0, so the four-cell branch fills
     * the first slots even of a six-cell array until the second reset overwrites them.
     */
    public final int mode;
    public BlrLayout(int mode){
        super(mode!=1?4:6, mode!=1?0.15f:0.2f);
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
        float e = 5;
        switch (mode){
            case 0:
                float space = gap;
                float cellWidth = Interpolator.interpolate(space, e, a, d);
                // With ratio 0.15 and gap 0.02 this is 1-0.45-0.04 = 0.51, so the last column,
                // starting at 3*0.15+0.02, ends at 0.98.
                float cellHeight = a-c*ratio-b*space;
                rects[0] = new RectF(space, space, cellWidth, cellHeight);
                rects[1] = new RectF(cellWidth+b*space, ratio+space, cellWidth, cellHeight);
                rects[2] = new RectF(c*space+b*cellWidth, ratio*b+space, cellWidth, cellHeight);
                rects[3] = new RectF(d*space+c*cellWidth, ratio*c+space, cellWidth, cellHeight);
                break;
            default:
                float margin = gap;
                float size = Interpolator.interpolate(margin, d, a, c);
                float width = size>0?size:0.02f;
                float height = size>0?size:0.02f;
                // The large cell stops one margin short of the right column and the bottom row;
                // rects[3] is the corner cell both of them share.
                rects[0] = new RectF(margin, margin, a-width-c*margin, a-height-c*margin);
                rects[1] = new RectF(a-width-margin, margin, width, height);
                rects[2] = new RectF(a-width-margin, height*a+b*margin, width, height);
                rects[3] = new RectF(a-width-margin, a-height-margin, width, height);
                rects[4] = new RectF(margin, a-height-margin, width, height);
                rects[5] = new RectF(width+b*margin, a-height-margin, width, height);
                break;
        }
    }

    @Override
    public final String getThumbnailPath(){
        switch (mode){
            case 1:
                return "thumbs/splits/blr6.jpg";
            default:
                return null;
        }
    }

    @Override
    public final void prepare() {
    }
}
