/*
 * Builds three pieces: two half-height bands that tile the square, and a small centred square.
 * drawPiece draws each band as a faint outline and lays a faint fill of the centre square over it.
 * Any other index is left to the base class. buildPaths must run before drawPiece, because
 * drawPiece reads the array that buildPaths fills.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class BandSquares extends BaseIcon {
    @Override public final void buildPaths(int width, int height) {
        super.buildPaths(width, height); // call super!
        int i = 0;
        paths = new Path[3];
        paths[i++] = polygonPath(
                new float[]{
                        0, 1, 1, 0
                },
                new float[]{
                        0, 0, 0.5f, 0.5f
                });
        // This band meets the first one along the line at 0.5, so the two bands cover the square
        // between them.
        paths[i++] = polygonPath(
                new float[]{
                        0, 1, 1, 0
                },
                new float[]{
                        1, 1, 0.5f, 0.5f
                });
        // The centre square spans 0.3 to 0.7 on both axes and overlaps both bands.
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
     * Piece 0 or 1 strokes its own band and then fills paths[2], so drawing both indices fills the
     * centre twice. Every other index, 2 included, goes to the base method.
     */
    @Override public final void drawPiece(Canvas canvas, int i) {
        if (i == 0 || i == 1) {
            final Path path1 = paths[i];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            // Alpha runs from 0 to 255, so 10 here and 3 below are nearly invisible. The shared
            // paint keeps the FILL style and alpha 3 after this method returns.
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
