/*
 * Builds either three horizontal strips, whose middle quadrilateral runs from (0,0) and (1,0.5)
 * down to (1,1) and (0,0.5), or a rectangle above a parallelogram. The base buildPaths runs first,
 * then paths is replaced.
 */
package app.shapes;

import android.graphics.Path;

public final class BowMorph extends BaseIcon {
  public final int variant;

  public BowMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Variant 0 gives three pieces and every other value gives two, so callers must not assume a
    // fixed paths length.
    switch (variant) {
      case 0:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 1f, 1f}, new float[]{0f, 0f, 0.5f});
        paths[1] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0.5f, 1f, 0.5f});
        paths[2] = polygonPath(new float[]{0f, 1f, 0f}, new float[]{0.5f, 1f, 1f});
        break;
      default:
        paths = new Path[2];
        paths[0] = polygonPath(new float[]{0f, 0.8f, 0.8f, 0f}, new float[]{0f, 0f, 0.6f, 0.6f});
        paths[1] = polygonPath(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.6f, 0.6f, 1f, 1f});
        break;
    }
  }

}
