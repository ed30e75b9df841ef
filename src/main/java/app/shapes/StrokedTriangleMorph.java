/*
 * Builds the top and bottom halves of the square, split at y = 0.5, plus a circle centred at
 * (0.5,0.5). Layers 0 and 1 are drawn with thick low-alpha strokes, and any other layer goes to
 * the base drawPiece.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class StrokedTriangleMorph extends BaseIcon {

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Top half, bottom half, center circle
    paths = new Path[3];
    paths[0] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.5f, 0.5f});
    paths[1] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.5f, 0.5f});
    paths[2] = circlePath(0.5f, 0.5f, 0.25f);
  }

  @Override
  public final void drawPiece(Canvas canvas, int layer) {
    // Layers 0 and 1 are drawn as faint outlines, each followed by the filled center circle
    if (layer == 0 || layer == 1) {
      // This index needs buildPaths to have run first, because paths is only filled there.
      Path p = paths[layer];
      // The stroke width is 15 and alpha is 10 out of 255 for the outline. The circle is then
      // filled at alpha 3, and the method returns with paint left in that state.
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(15f);
      paint.setAlpha(10);
      canvas.drawPath(p, paint);
      paint.setStyle(Paint.Style.FILL);
      paint.setAlpha(3);
      canvas.drawPath(paths[2], paint);
    } else super.drawPiece(canvas, layer);
  }
}
