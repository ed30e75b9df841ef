/*
 * Builds four triangles and an inner diamond, and draws each triangle as an outline of width 15 at
 * alpha 10 followed by a refill of the diamond at alpha 5. buildPaths must run before drawPiece,
 * which reads paths[4] for every triangle.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SquareShape extends BaseIcon {
    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        paths[0] = polygonPath(new float[]{0f, .5f, 0f}, new float[]{0f, .5f, 1f});
        paths[1] = polygonPath(new float[]{0f, .5f, 1f}, new float[]{0f, .5f, 0f});
        paths[2] = polygonPath(new float[]{.5f, 1f, 1f}, new float[]{.5f, 0f, 1f});
        paths[3] = polygonPath(new float[]{.5f, 1f, 0f}, new float[]{.5f, 1f, 1f});
        paths[4] = polygonPath(new float[]{.5f, .8f, .5f, .2f}, new float[]{.2f, .5f, .8f, .5f});
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void drawPiece(Canvas canvas, int index) {
        // Each triangle draw also refills the diamond, so the stroke leaves it its value 5.
        if (index <= 3) {
            // Only indices 0 to 3 reach here; a negative index fails at paths[index] with
            // ArrayIndexOutOfBoundsException.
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
        // Index 4, the diamond, and anything higher are drawn by the base implementation.
        super.drawPiece(canvas, index);
    }
}
