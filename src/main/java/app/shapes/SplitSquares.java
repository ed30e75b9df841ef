/*
 * Builds two side-by-side halves of the square, plus a centred square. drawPiece outlines half 0
 * or 1 faintly and then fills the centre square on top; any other index is drawn by the base
 * class. The array must come from buildPaths before drawPiece reads it.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SplitSquares extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        // The points pair the arrays by index: (0,0), (0.5,0), (0.5,1), (0,1). The second half
        // shares the edge at 0.5, so the two halves cover the square.
        paths[i++] = polygonPath(
                new float[]{
                        0, 0.5f, 0.5f, 0
                },
                new float[]{
                        0, 0, 1, 1
                });
        paths[i++] = polygonPath(
                new float[]{
                        1, 1, 0.5f, 0.5f
                },
                new float[]{
                        0, 1, 1, 0
                });
        // The centre square from 0.3 to 0.7 straddles the shared edge at 0.5.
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
     * Both 0 and 1 fill paths[2], so each call adds another alpha-3 layer over the centre. Indices
     * other than 0 and 1 go to the base method, and the paint is left in FILL style.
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
