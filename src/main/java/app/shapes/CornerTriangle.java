/*
 * Builds two triangles that split the square along the diagonal from (0,0) to (1,1), plus a circle
 * on corner (1,1). For piece 0 or 1, drawPiece strokes that triangle faintly and then fills the
 * circle; any other index goes to the base class. buildPaths must run first.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class CornerTriangle extends BaseIcon {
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
        // The circle is centred on a corner, so only part of it falls inside the square. drawPiece
        // reads it as paths[2].
        paths[i++] = circlePath(1, 1, 0.5f);
    }

    @Override public final void onReset() {
    }

    /**
     * The circle is filled for both 0 and 1, so drawing both adds its alpha twice. Index 2 and any
     * other index use the base method.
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
