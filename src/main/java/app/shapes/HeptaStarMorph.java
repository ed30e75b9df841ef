/*
 * Builds either one star path or the square cut into four or three polygons, with variant choosing
 * the layout. The base buildPaths runs first, then paths is replaced by an array whose length is
 * 1, 4 or 3.
 */
package app.shapes;

import android.graphics.Path;

public final class HeptaStarMorph extends BaseIcon {
  public final int variant;

  public HeptaStarMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    // Any variant other than 0 or 1 takes the default three-piece layout.
    switch (variant) {
      case 0:
        paths = new Path[1];
        // This differs from the case 0 star of SevenPointStarMorph only in the fourth argument,
        // 0.3 against 0.4.
        paths[0] = starPath(0.5f, 0.5f, 0.5f, 0.3f, 7); break;
      case 1:
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 0.3f, 0.46f, 0f}, new float[]{0f, 0f, 0.4f, 0.6f});
        // Pieces 0 and 1 share the edge from (0,0.6) to (0.46,0.4), and pieces 2 and 3 share the
        // edge from (1,0.4) to (0.54,0.6).
        paths[1] = polygonPath(new float[]{0f, 0.46f, 0.7f, 0f}, new float[]{0.6f, 0.4f, 1f, 1f});
        paths[2] = polygonPath(new float[]{0.3f, 1f, 1f, 0.54f}, new float[]{0f, 0f, 0.4f, 0.6f});
        paths[3] = polygonPath(new float[]{1f, 1f, 0.7f, 0.54f}, new float[]{0.4f, 1f, 1f, 0.6f});
        break;
      default:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0.3f, 0.7f, 1f, 0.6f}, new float[]{0.5f, 0.5f, 1f, 1f});
        paths[1] = polygonPath(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[2] = polygonPath(new float[]{0.3f, 0.7f, 0.4f, 0f}, new float[]{0.5f, 0.5f, 1f, 1f});
        break;
    }
  }

}
