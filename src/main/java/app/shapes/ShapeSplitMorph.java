/*
 * Builds either two triangles on the sides of a slanted middle quadrilateral or two pieces split
 * at y = 0.5. The base buildPaths runs first, then paths is replaced by a new array of length 3 or
 * 2.
 */
package app.shapes;

import android.graphics.Path;

public final class ShapeSplitMorph extends BaseIcon {
  public final int variant;

  public ShapeSplitMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Only 0 picks the three-piece layout; every other variant gives a rectangle from x 0.2 to 1
    // above a parallelogram.
    switch (variant) {
      case 0:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0f}, new float[]{0f, 1f, 1f});
        paths[1] = polygonPath(new float[]{0f, 0.5f, 1f, 0.5f}, new float[]{0f, 0f, 1f, 1f});
        paths[2] = polygonPath(new float[]{0.5f, 1f, 1f}, new float[]{0f, 0f, 1f});
        break;
      default:
        paths = new Path[2];
        paths[0] = polygonPath(new float[]{0.2f, 1f, 1f, 0.2f}, new float[]{0f, 0f, 0.6f, 0.6f});
        paths[1] = polygonPath(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.6f, 0.6f, 1f, 1f});
        break;
    }
  }

}
