/*
 * Builds two triangles that split the square along the diagonal from (0,0) to (1,1), plus a
 * centred square. drawPiece strokes triangle 0 or 1 faintly and then fills the centre square over
 * it. Any other index is drawn by the base class. buildPaths must run before drawPiece.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SlantTriangle extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        paths[i++] = polygonPath(
                new float[]{1, 1, 0},
                new float[]{0, 1, 0});
        // This triangle shares the edge from (1,1) to (0,0) with the first one, so together they
        // fill the square.
        paths[i++] = polygonPath(
                new float[]{
                        0, 1, 0
                },
                new float[]{
                        1, 1, 0
                });
        // The centre square spans 0.3 to 0.7 and overlaps both triangles.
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
     * The stroke is 15 pixels wide at alpha 10 out of 255, and the fill is alpha 3. The shared
     * paint stays set to the fill values afterwards. Calling this for both 0 and 1 fills the
     * centre twice.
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
