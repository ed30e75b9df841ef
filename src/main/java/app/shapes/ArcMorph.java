/*
 * Builds the closed shapes for one of three layouts chosen by variant: a single hexagon, or the
 * square cut into three polygons in two different ways. The base buildPaths call runs first, then
 * paths is replaced by a fresh array sized to the chosen layout, with every coordinate between 0
 * and 1.
 */
package app.shapes;

import android.graphics.Path;

public final class ArcMorph extends BaseIcon {
  public final int variant;

  public ArcMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Any variant other than 0 or 1, negative values included, takes the default layout of three
    // slanted horizontal bands.
    switch (variant) {
      case 0:
        paths = new Path[1];
        paths[0] = hexagonPath(0.5f, 0.5f, 0.45f); break;
      case 1:
        paths = new Path[3];
        // The x and y arrays pair index by index, so this piece is (0,0), (1,0), (1,0.4), (0,0.6).
        paths[0] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.4f, 0.6f});
        paths[1] = polygonPath(new float[]{0f, 0.5f, 0.6f, 0f}, new float[]{0.6f, 0.5f, 1f, 1f});
        paths[2] = polygonPath(new float[]{1f, 0.5f, 0.6f, 1f}, new float[]{0.4f, 0.5f, 1f, 1f});
        break;
      default:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0f, 0f, 0.333f, 0.333f});
        paths[1] = polygonPath(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.333f, 0.333f, 0.666f, 0.666f});
        paths[2] = polygonPath(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.666f, 0.666f, 1f, 1f});
        break;
    }
  }

}
