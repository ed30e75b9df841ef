/*
 * Builds two triangles that split the square along the diagonal from (1,0) to (0,1), plus a circle
 * on corner (0,1). drawPiece strokes triangle 0 or 1 faintly and then fills the circle. Any other
 * index is drawn by the base class. buildPaths must run before drawPiece.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Same structure as the other triangle pieces, but the circle sits on corner (0, 1). drawPiece
 * reads paths[2] as that circle.
 */
public final class TriangleCorner extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        paths[i++] = polygonPath(
                new float[]{0, 1, 0},
                new float[]{0, 0, 1});
        // Points (1,0), (1,1) and (0,1) make the second half of the square, and they share the
        // edge from (1,0) to (0,1) with the first triangle.
        paths[i++] = polygonPath(
                new float[]{
                        1, 1, 0
                },
                new float[]{0, 1, 1});
        // Centred on a corner, so only part of this circle lies inside the square.
        paths[i++] = circlePath(0, 1, 0.5f);
    }

    @Override public final void onReset() {
    }

    /**
     * The circle is filled for both 0 and 1, so drawing both doubles its alpha. The paint stays
     * set to FILL with alpha 3 afterwards, and index 2 or higher goes to the base method.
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
