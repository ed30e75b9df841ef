/*
 * Builds four curved wedges meeting at the centre plus a central circlePath shape, and draws any
 * of the five as an outline of width 15 at alpha 10 followed by a refill of the circle at alpha 5.
 * buildPaths must run before drawPiece, which reads paths[4] on every index below 5.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SplitCircleShape extends BaseIcon {
    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        float centerX = .5f * width;
        float centerY = .5f * height;
        // Each wedge runs from the centre along a curve to a corner, straight along a side and
        // back along another curve; the control points (.9, .4), (.4, .1), (.1, .6) and (.6, .9)
        // are each the previous one turned a quarter around the centre, so on a square the wedges
        // are rotated copies. With width and height 100 the first curve ends at (100, 0) with
        // control (90, 40).
        Path one = new Path();
        one.moveTo(centerX, centerY);
        one.quadTo(width * .9f, height * .4f, width * 1f, height * 0f);
        one.lineTo(0f, 0f);
        // This closing curve is the next wedge's opening curve reversed, with the same control
        // point, so neighbouring wedges share an edge exactly; a control point changed here must
        // be changed there too.
        one.quadTo(width * .4f, height * .1f, centerX, centerY);
        one.close();
        paths[0] = one;
        Path two = new Path();
        two.moveTo(centerX, centerY);
        two.quadTo(width * .4f, height * .1f, width * 0f, height * 0f);
        two.lineTo(width * 0f, height * 1f);
        two.quadTo(width * .1f, height * .6f, centerX, centerY);
        two.close();
        paths[1] = two;
        Path three = new Path();
        three.moveTo(centerX, centerY);
        three.quadTo(width * .1f, height * .6f, width * 0f, height * 1f);
        three.lineTo(width * 1f, height * 1f);
        three.quadTo(width * .6f, height * .9f, centerX, centerY);
        three.close();
        paths[2] = three;
        Path four = new Path();
        four.moveTo(centerX, centerY);
        four.quadTo(width * .6f, height * .9f, width * 1f, height * 1f);
        four.lineTo(width * 1f, height * 0f);
        four.quadTo(width * .9f, height * .4f, centerX, centerY);
        four.close();
        paths[3] = four;
        paths[4] = circlePath(.5f, .5f, .25f);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void drawPiece(Canvas canvas, int index) {
        // Index 4 also takes this branch: the circle is stroked, then filled again. Every index
        // here refills the circle with its value 5.
        if (index <= 4) {
            // A negative index fails here with ArrayIndexOutOfBoundsException; 5 and above go to
            // the base drawing.
            Path path = paths[index];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15f);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(5);
            canvas.drawPath(paths[4], paint);
            // The paint field is not restored, so it leaves this branch in FILL style at alpha 5
            // with stroke width 15.
            return;
        }
        super.drawPiece(canvas, index);
    }
}
