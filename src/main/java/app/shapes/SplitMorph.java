/*
 * Builds one triangle or the square cut into three pieces in two different ways, with variant
 * choosing the layout. After the base buildPaths call, paths is replaced by an array of length 1
 * or 3. Any variant other than 0 or 1 falls to the default.
 */
package app.shapes;

import android.graphics.Path;

public final class SplitMorph extends BaseIcon {
  public final int variant;

  public SplitMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    switch (variant) {
      case 0:
        paths = new Path[1];
        // The triangle's base sits at y = 0.9, so it leaves a strip between 0.9 and 1.
        paths[0] = polygonPath(
          new float[]{0.5f, 0f, 1f},
          new float[]{0f, 0.9f, 0.9f}); break;
      case 1:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 0.4f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f, 0.6f});
        paths[1] = polygonPath(new float[]{0.4f, 1f, 1f, 0.5f}, new float[]{0f, 0f, 0.4f, 0.5f});
        // This bottom piece rises from (0,0.6) on the left to (1,0.4) on the right, under the two
        // top pieces.
        paths[2] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0.6f, 0.4f, 1f, 1f});
        break;
      default:
        paths = new Path[3];
        // Bands split at y = 0.333 and 0.666 and slant alternately by 0.2 in x.
        paths[0] = polygonPath(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0f, 0f, 0.333f, 0.333f});
        paths[1] = polygonPath(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.333f, 0.333f, 0.666f, 0.666f});
        paths[2] = polygonPath(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.666f, 0.666f, 1f, 1f});
        break;
    }
  }

}
