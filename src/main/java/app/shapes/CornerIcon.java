package app.shapes;

import android.graphics.Path;

/**
 * An L along the top and left sides, and two stacked boxes in the corner it leaves.
 */
public final class CornerIcon extends BaseIcon {
    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[3];
        // The L is 0.4 thick. The two boxes split the 0.6 x 0.6 corner it leaves at y = 0.7, each
        // 0.3 tall.
        paths[0] = polygonPath(new float[]{0f, 1f, 1f, 0.4f, 0.4f, 0f}, new float[]{0f, 0f, 0.4f, 0.4f, 1f, 1f});
        paths[1] = polygonPath(new float[]{0.4f, 1f, 1f, 0.4f}, new float[]{0.4f, 0.4f, 0.7f, 0.7f});
        paths[2] = polygonPath(new float[]{0.4f, 1f, 1f, 0.4f}, new float[]{0.7f, 0.7f, 1f, 1f});
    }
}
