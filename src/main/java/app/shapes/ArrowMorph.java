/*
 * Builds the shapes for one of three layouts chosen by variant: two curves, four polygons meeting
 * around (0.5,0.5), or three slanted pieces. After the base buildPaths call, paths is replaced by
 * a new array sized to the layout. Any variant other than 0 or 1 falls to the default.
 */
package app.shapes;

import android.graphics.Path;

public final class ArrowMorph extends BaseIcon {
  public final int variant;

  public ArrowMorph(int variant) { this.variant = variant; }

  @Override
  public final void onReset() {}

  @Override
  public final void buildPaths(int w, int h) {
    super.buildPaths(w, h);
    switch (variant) {
      case 0: {
        paths = new Path[2];
        // Both curves share the same extra point arrays
        float[] cx = {0.42f, 0.58f};
        float[] cy = {0f, 1f};
        // Each curve gets three main points paired index by index, so paths[0] runs through (0,0),
        // (0,1) and (1,0), and both curves get the extra points (0.42,0) and (0.58,1).
        paths[0] = curvePath(new float[]{0f, 0f, 1f}, new float[]{0f, 1f, 0f}, cx, cy);
        paths[1] = curvePath(new float[]{1f, 0f, 1f}, new float[]{1f, 1f, 0f}, cx, cy);
        break;
      }
      case 1:
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 1f, 0.6f, 0.4f}, new float[]{0f, 0f, 0.5f, 0.5f});
        // The triangles (0,0), (0.4,0.5), (0,1) and (0.6,0.5), (1,0), (1,1) fill the left and
        // right gaps between the top and bottom quadrilaterals.
        paths[1] = polygonPath(new float[]{0f, 0.4f, 0f}, new float[]{0f, 0.5f, 1f});
        paths[2] = polygonPath(new float[]{0f, 0.4f, 0.6f, 1f}, new float[]{1f, 0.5f, 0.5f, 1f});
        paths[3] = polygonPath(new float[]{0.6f, 1f, 1f}, new float[]{0.5f, 0f, 1f});
        break;
      default:
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0.2f, 0.6f, 0.4f});
        paths[1] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.4f, 0.2f, 0.6f, 0.8f});
        paths[2] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.4f, 0.6f, 1f, 0.8f});
        break;
    }
  }

}
