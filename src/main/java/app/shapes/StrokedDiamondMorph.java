/*
 * Builds two triangles that split the square along the diagonal from (1,0) to (0,1), plus a circle
 * centred at (0.5,0.5), and draws layers 0 and 1 with its own paint settings. Other layer values
 * are passed to the base drawPiece.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class StrokedDiamondMorph extends BaseIcon {

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Two corner triangles, center circle
    paths = new Path[3];
    paths[0] = polygonPath(new float[]{0f, 1f, 0f}, new float[]{0f, 0f, 1f});
    paths[1] = polygonPath(new float[]{1f, 1f, 0f}, new float[]{1f, 0f, 1f});
    paths[2] = circlePath(0.5f, 0.5f, 0.25f);
  }

  @Override
  public final void drawPiece(Canvas canvas, int layer) {
    // Layers 0 and 1 are drawn as faint outlines, each followed by the filled center circle
    if (layer == 0 || layer == 1) {
      // This branch relies on buildPaths having run, since paths[layer] and paths[2] are read
      // here.
      Path p = paths[layer];
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(15f);
      paint.setAlpha(10);
      canvas.drawPath(p, paint);
      paint.setStyle(Paint.Style.FILL);
      // Paint alpha runs from 0 to 255, so 10 and 3 are nearly transparent. The branch returns
      // with paint still set to FILL at alpha 3.
      paint.setAlpha(3);
      canvas.drawPath(paths[2], paint);
    } else super.drawPiece(canvas, layer);
  }
}
