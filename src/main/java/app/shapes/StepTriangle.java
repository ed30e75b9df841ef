/*
 * Builds two triangles that split the square along the diagonal from (1,0) to (0,1), plus a
 * centred square. drawPiece strokes triangle 0 or 1 faintly and then fills the centre square over
 * it. Other indices are drawn by the base class. buildPaths must have filled paths first.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class StepTriangle extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        paths[i++] = polygonPath(
                new float[]{0, 1, 0},
                new float[]{0, 0, 1});
        // Points (1,1), (1,0) and (0,1) share the edge from (1,0) to (0,1) with the first
        // triangle, which completes the square.
        paths[i++] = polygonPath(
                new float[]{
                        1, 1, 0
                },
                new float[]{1, 0, 1});
        // The centre square runs from 0.3 to 0.7 and crosses the shared diagonal.
        paths[i++] = polygonPath(
                new float[]{
                        0.3f, 0.7f, 0.7f, 0.3f
                },
                new float[]{
                        0.3f, 0.3f, 0.7f, 0.7f
                });
    }

    @Override public final void onReset() {
    }

    /**
     * Piece 0 or 1 gets a 15-pixel outline at alpha 10 and then a fill of paths[2] at alpha 3, so
     * drawing both fills the centre twice. Index 2 and higher go to the base method.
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
