/*
 * Lays out collage cells in the unit square as RectFs of x, y, width and height. Mode 0 gives four
 * equal rows, each shifted right by ratio from the one above. Any other mode gives three columns
 * of two cells, where the first column makes its top cell 0.2 taller and the third column its
 * bottom cell.
 */
package collage.layout;

import android.graphics.RectF;

import util.Interpolator;

public final class LmrLayout extends SplitLayout {
  public final int mode;
  public LmrLayout(int mode){
    super(mode!=1?4:6, mode!=1?0.15f:0.2f);
    this.mode = mode;
    // the super constructor ran reset() before mode was set
    reset();
  }

  @Override
  public final void reset() {
    float a=1;
    float b=2;
    float c=3;
    float d=4;
    float e=5;
    switch (mode){
      case 0:
        // With ratio 0.15 and gap 0.02 this is 0.51, so the last row, starting at x = 0.02+0.45,
        // ends at 0.98.
        float width=a-c*ratio-b*gap;
        float height = Interpolator.interpolate(gap, e, a, d);
        rects[0] = new RectF(gap, gap, width, height);
        rects[1] = new RectF(gap+ratio, b*gap+height, width, height);
        rects[2] = new RectF(gap+b*ratio, c*gap+b*height, width, height);
        rects[3] = new RectF(gap+c*ratio, d*gap+c*height, width, height);
        break;
      default:
        height = Interpolator.interpolate(gap, c, a, b);
        width = Interpolator.interpolate(gap, d, a, c);
        width = width>0?width:0.02f;
        height = height>0?height:0.02f;
        // The 0.2 offsets cancel within each column, so all three second cells end at
        // 2*gap+2*height; the 0.02 floor is applied before the offsets.
        rects[0] = new RectF(gap, gap, width, height + 0.2f);
        rects[1] = new RectF(gap, b*gap + height + 0.2f, width, height -0.2f);
        rects[2] = new RectF(b*gap+a*width, gap, width, height);
        rects[3] = new RectF(b*gap+a*width, b*gap+height, width, height);
        rects[4] = new RectF(c*gap+b*width, gap, width, height + -0.2f);
        rects[5] = new RectF(c*gap+b*width, gap*b + height + -0.2f, width, height -(-0.2f));

        break;
    }
  }

  @Override
  public final String getThumbnailPath(){
    switch (mode){
      case 1:
        return "thumbs/splits/l2m2r2.jpg";
      default:
        return null;
    }
  }

  @Override
  public final void prepare() {
  }
}
