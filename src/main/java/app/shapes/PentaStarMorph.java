/*
 * Builds one star path, four polygons including two pentagons, or three vertical strips, with
 * variant choosing the layout. After the base buildPaths call, paths is replaced by a new array of
 * length 1, 4 or 3. Any variant other than 0 or 1 falls to the default.
 */
package app.shapes;

import android.graphics.Path;

public final class PentaStarMorph extends BaseIcon {
  public final int variant;

  public PentaStarMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    switch (variant) {
      case 0:
        paths = new Path[1];
        // The call takes 0.35 and 5 as its last two arguments, where StarMorph's case 0 takes 0.25
        // and 5.
        paths[0] = starPath(0.5f, 0.5f, 0.5f, 0.35f, 5); break;
      case 1:
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 0.66f, 0.33f, 0f}, new float[]{0f, 0f, 0.33f, 0.33f});
        // This is a five-point piece: (0.66,0), (1,0), (1,0.66), (0.66,0.66), (0.33,0.33).
        paths[1] = polygonPath(new float[]{0.66f, 1f, 1f, 0.66f, 0.33f}, new float[]{0f, 0f, 0.66f, 0.66f, 0.33f});
        paths[2] = polygonPath(new float[]{0f, 0.33f, 0.66f, 0.33f, 0f}, new float[]{0.33f, 0.33f, 0.66f, 1f, 1f});
        paths[3] = polygonPath(new float[]{0.66f, 1f, 1f, 0.33f}, new float[]{0.66f, 0.66f, 1f, 1f});
        break;
      default:
        paths = new Path[3];
        // The strips split at x = 0.333 and 0.666, and each strip's top and bottom edges slope
        // opposite to its neighbour's.
        paths[0] = polygonPath(new float[]{0f, 0.333f, 0.333f, 0f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[1] = polygonPath(new float[]{0.333f, 0.666f, 0.666f, 0.333f}, new float[]{0.2f, 0f, 0.8f, 1f});
        paths[2] = polygonPath(new float[]{0.666f, 1f, 1f, 0.666f}, new float[]{0f, 0.2f, 1f, 0.8f});
        break;
    }
  }

}
