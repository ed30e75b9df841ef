/*
 * Builds one of three layouts chosen by variant: two curves over the top and bottom halves, four
 * polygons meeting along x = 0.5, or three zigzag pieces. After the base buildPaths call, paths is
 * replaced by a new array sized to the layout. Any variant other than 0 or 1 falls to the default.
 */
package app.shapes;

import android.graphics.Path;

public final class CrossMorph extends BaseIcon {
  public final int variant;

  public CrossMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    switch (variant) {
      case 0: {
        paths = new Path[2];
        // Both curves share the same extra point arrays
        float[] cx = {0.5f, 0.5f};
        float[] cy = {0.2f, 0.8f};
        // Main points pair index by index, so the first curve has corners (0,0), (1,0), (1,0.5),
        // (0,0.5), and the second mirrors it onto the bottom half.
        paths[0] = curvePath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.5f, 0.5f}, cx, cy);
        paths[1] = curvePath(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.5f, 0.5f}, cx, cy);
        break;
      }
      case 1:
        paths = new Path[4];
        // The left and right quadrilaterals meet the triangles along the short segment from
        // (0.5,0.4) to (0.5,0.6).
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0.4f, 0.6f, 1f});
        paths[1] = polygonPath(new float[]{0f, 1f, 0.5f}, new float[]{0f, 0f, 0.4f});
        paths[2] = polygonPath(new float[]{1f, 1f, 0.5f, 0.5f}, new float[]{0f, 1f, 0.6f, 0.4f});
        paths[3] = polygonPath(new float[]{0.5f, 1f, 0f}, new float[]{0.6f, 1f, 1f});
        break;
      default:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.2f, 0f, 0.4f, 0.6f});
        // The middle piece spans x from 0 to 0.5, while the other two span 0.5 to 1 and are
        // stacked from y 0 to 1.
        paths[1] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.2f, 0.4f, 0.8f, 0.6f});
        paths[2] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.6f, 0.4f, 0.8f, 1f});
        break;
    }
  }

}
