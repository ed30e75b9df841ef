/*
 * Builds two triangles that split the square along the diagonal from (1,0) to (0,1), plus a circle
 * on corner (1,0). drawPiece strokes triangle 0 or 1 faintly and then fills the circle. Other
 * indices are drawn by the base class, and paths must already be built.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class TriangleFan extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        paths[i++] = polygonPath(
                new float[]{0, 1, 0},
                new float[]{0, 0, 1});
        paths[i++] = polygonPath(
                new float[]{
                        1, 1, 0
                },
                new float[]{0, 1, 1});
        // Corner (1,0) is one end of the shared diagonal, so the circle overlaps both triangles.
        paths[i++] = circlePath(1, 0, 0.5f);
    }

    @Override public final void onReset() {
    }

    /**
     * Each call for 0 or 1 fills the circle again at alpha 3, and it leaves the shared paint in
     * FILL style. Index 2 and any higher index go to the base method.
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
