package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Matches the diagonal split of the other stroked icons, but cuts along the main diagonal instead.
 */
public final class StrokedTriMorph extends BaseIcon {

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Two corner triangles, center circle
    paths = new Path[3];
    // The corners (1,1) and (0,0) appear in both triangles, so the shared edge runs from top left
    // to bottom right.
    paths[0] = polygonPath(new float[]{1f, 1f, 0f}, new float[]{0f, 1f, 0f});
    paths[1] = polygonPath(new float[]{0f, 1f, 0f}, new float[]{1f, 1f, 0f});
    paths[2] = circlePath(0.5f, 0.5f, 0.25f);
  }

  @Override
  public final void drawPiece(Canvas canvas, int layer) {
    // Layers 0 and 1 are drawn as faint outlines, each followed by the filled center circle
    if (layer == 0 || layer == 1) {
      // Any layer other than 0 or 1 goes to the base drawPiece.
      Path p = paths[layer];
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(15f);
      paint.setAlpha(10);
      canvas.drawPath(p, paint);
      paint.setStyle(Paint.Style.FILL);
      // This alpha stays on the shared paint for the next draw.
      paint.setAlpha(3);
      canvas.drawPath(paths[2], paint);
    } else super.drawPiece(canvas, layer);
  }
}
