/*
 * Builds two triangles and two circlePath shapes, and draws each triangle as an outline of width
 * 15 at alpha 10 followed by refills of both circlePath shapes at alphas 3 and 4. buildPaths must
 * run before drawPiece, which reads paths[2] and paths[3] for each triangle.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class MirrorTriangleShape extends BaseIcon {
    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 1f, 1f}, new float[]{0f, 0f, 1f});
        paths[1] = polygonPath(new float[]{0f, 1f, 0f}, new float[]{0f, 1f, 1f});
        paths[2] = circlePath(0f, 0f, .5f);
        paths[3] = circlePath(1f, 1f, .5f);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void drawPiece(Canvas canvas, int index) {
        // Only exactly 0 or 1 takes this branch; every other index, negative ones included, goes
        // to the base drawing, so this method never indexes paths with a negative value itself.
        if (index == 0 || index == 1) {
            Path path = paths[index];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15f);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            // The refills come after the stroke, paths[2] before paths[3], each with its own
            // alpha; the paint is left in FILL style at alpha 4 with stroke width 15.
            canvas.drawPath(paths[2], paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(4);
            canvas.drawPath(paths[3], paint);
            return;
        }
        super.drawPiece(canvas, index);
    }
}
