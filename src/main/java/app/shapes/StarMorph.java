/*
 * Builds one star path or the square cut into four or three polygons, with variant choosing the
 * layout. After the base buildPaths call, paths is replaced by an array of length 1, 4 or 3. Any
 * variant other than 0 or 1 falls to the default.
 */
package app.shapes;

import android.graphics.Path;

public final class StarMorph extends BaseIcon {
  public final int variant;

  public StarMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    switch (variant) {
      case 0:
        paths = new Path[1];
        paths[0] = starPath(0.5f, 0.5f, 0.5f, 0.25f, 5); break;
      case 1:
        paths = new Path[4];
        // Pieces 0 and 3 are five-point polygons and pieces 1 and 2 have four points, for example
        // (0.33,0), (1,0), (1,0.33), (0.66,0.33).
        paths[0] = polygonPath(new float[]{0f, 0.33f, 0.66f, 0.33f, 0f}, new float[]{0f, 0f, 0.33f, 0.66f, 0.66f});
        paths[1] = polygonPath(new float[]{0.33f, 1f, 1f, 0.66f}, new float[]{0f, 0f, 0.33f, 0.33f});
        paths[2] = polygonPath(new float[]{0f, 0.33f, 0.66f, 0f}, new float[]{0.66f, 0.66f, 1f, 1f});
        paths[3] = polygonPath(new float[]{0.66f, 1f, 1f, 0.66f, 0.33f}, new float[]{0.33f, 0.33f, 1f, 1f, 0.66f});
        break;
      default:
        paths = new Path[3];
        // The x splits match PentaStarMorph's default layout, but here each strip's slanted ends
        // are flipped top to bottom.
        paths[0] = polygonPath(new float[]{0f, 0.333f, 0.333f, 0f}, new float[]{0.2f, 0f, 0.8f, 1f});
        paths[1] = polygonPath(new float[]{0.333f, 0.666f, 0.666f, 0.333f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[2] = polygonPath(new float[]{0.666f, 1f, 1f, 0.666f}, new float[]{0.2f, 0f, 0.8f, 1f});
        break;
    }
  }

}
