/*
 * Builds one star path or the square cut into four or three polygons, with variant choosing the
 * layout. After the base buildPaths call, paths is replaced by a new array of length 1, 4 or 3.
 * Any variant other than 0 or 1 falls to the default.
 */
package app.shapes;

import android.graphics.Path;

public final class SevenPointStarMorph extends BaseIcon {
  public final int variant;

  public SevenPointStarMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    switch (variant) {
      case 0:
        paths = new Path[1];
        // This matches HeptaStarMorph's case 0 star except for the fourth argument, 0.4 here
        // against 0.3.
        paths[0] = starPath(0.5f, 0.5f, 0.5f, 0.4f, 7); break;
      case 1:
        paths = new Path[4];
        // The left pieces meet along (0,0.4) to (0.46,0.6), and the right pieces meet along
        // (1,0.6) to (0.54,0.4).
        paths[0] = polygonPath(new float[]{0f, 0.7f, 0.46f, 0f}, new float[]{0f, 0f, 0.6f, 0.4f});
        paths[1] = polygonPath(new float[]{0f, 0.46f, 0.3f, 0f}, new float[]{0.4f, 0.6f, 1f, 1f});
        paths[2] = polygonPath(new float[]{0.7f, 1f, 1f, 0.54f}, new float[]{0f, 0f, 0.6f, 0.4f});
        paths[3] = polygonPath(new float[]{0.54f, 1f, 1f, 0.3f}, new float[]{0.4f, 0.6f, 1f, 1f});
        break;
      default:
        paths = new Path[3];
        // The two top quadrilaterals share the segment from (0.3,0.5) to (0.7,0.5), which is also
        // the top edge of the bottom rectangle.
        paths[0] = polygonPath(new float[]{0f, 0.4f, 0.7f, 0.3f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[1] = polygonPath(new float[]{0.6f, 1f, 0.7f, 0.3f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[2] = polygonPath(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.5f, 0.5f, 1f, 1f});
        break;
    }
  }

}
