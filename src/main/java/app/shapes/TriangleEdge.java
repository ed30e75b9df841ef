/*
 * Builds two triangles that split the square along the diagonal from (0,0) to (1,1), plus a circle
 * on corner (0,0). drawPiece strokes triangle 0 or 1 faintly and then fills that circle; any other
 * index is drawn by the base class. buildPaths must run first.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class TriangleEdge extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        paths[i++] = polygonPath(
                new float[]{0, 1, 1},
                new float[]{0, 0, 1});
        paths[i++] = polygonPath(
                new float[]{
                        0, 1, 0
                },
                new float[]{0, 1, 1});
        // The circle sits on the corner where the two triangles meet along the diagonal, so it
        // overlaps both.
        paths[i++] = circlePath(0, 0, 0.5f);
    }

    @Override public final void onReset() {
    }

    /**
     * Alpha 10 for the stroke and 3 for the fill are out of 255. Drawing both 0 and 1 fills the
     * circle twice, and every other index uses the base method.
     */
    @Override public final void drawPiece(Canvas canvas, int i) {
        if (i == 0 || i == 1) {
            final Path path1 = paths[i];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path1, paint);

            final Path path2 = paths[2];
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            canvas.drawPath(path2, paint);
        }
        else super.drawPiece(canvas, i);
    }
}
