package app.shapes;

import android.graphics.Path;

/**
 * Four round petals, one towards each side, and a disc in the middle drawn over them.
 */
public final class FlowerIcon extends BaseIcon {
    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        paths[0] = circlePath(0.5f, 0.25f, 0.25f);
        paths[1] = circlePath(0.75f, 0.5f, 0.25f);
        paths[2] = circlePath(0.5f, 0.75f, 0.25f);
        paths[3] = circlePath(0.25f, 0.5f, 0.25f);
        // Drawn last, so its mask value overwrites the inner parts of all four petals, which also
        // overlap one another.
        paths[4] = circlePath(0.5f, 0.5f, 0.18f);
    }
}
