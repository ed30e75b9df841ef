package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Same structure as the other triangle pieces, but the circle sits on corner (0, 1). drawPiece
 * reads paths1[2] as that circle.
 */
public final class TriangleCorner extends BaseIcon {
    @Override public final void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height); // call super!
        int i = 0;
        paths1 = new Path[3];
        paths1[i++] = polygon(
                new float[]{0, 1, 0},
                new float[]{0, 0, 1});
        paths1[i++] = polygon(
                new float[]{
                        1, 1, 0
                },
                new float[]{0, 1, 1});
        paths1[i++] = circle(0, 1, 0.5f);
    }

    @Override public final void onReset() {
    }

    @Override public final void drawPiece(Canvas canvas, int i) {
        // Indices 0 and 1 draw a faint stroked triangle followed by the circle fill; other indices
        // are drawn by the base class.
        if (i == 0 || i == 1) {
            final Path path1 = paths1[i];
            // The paint is shared, so each draw resets the style and alpha it needs.
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(15);
            paint1.setAlpha(10);
            canvas.drawPath(path1, paint1);

            final Path path2 = paths1[2];
            paint1.setStyle(Paint.Style.FILL);
            paint1.setAlpha(3);
            canvas.drawPath(path2, paint1);
        }
        else super.drawPiece(canvas, i);
    }
}
