package app.shapes;

import android.graphics.Path;

/**
 * Two arrows: variant 0 stacks a right arrow over a left one, any other value puts an up arrow
 * beside a down one.
 */
public final class ArrowIcon extends BaseIcon {
    public final int variant;

    public ArrowIcon(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        // An arrow along x in a 1 x 0.5 box: the shaft from 0.05 to 0.55, the head to 0.95.
        float[] along = {0.05f, 0.55f, 0.55f, 0.95f, 0.55f, 0.55f, 0.05f};
        float[] across = {0.17f, 0.17f, 0.04f, 0.25f, 0.46f, 0.33f, 0.33f};
        float[] xs1 = new float[7], ys1 = new float[7], xs2 = new float[7], ys2 = new float[7];
        // Variant 0 keeps the arrows lying along x and mirrors the second one to point left in the
        // lower half. Otherwise x and y swap, so one arrow points up on the left and one points
        // down on the right.
        for (int i = 0; i < 7; i++) {
            if (variant == 0) {
                xs1[i] = along[i];
                ys1[i] = across[i];
                xs2[i] = 1f - along[i];
                ys2[i] = 0.5f + across[i];
            } else {
                xs1[i] = across[i];
                ys1[i] = 1f - along[i];
                xs2[i] = 0.5f + across[i];
                ys2[i] = along[i];
            }
        }
        // Two pieces, so they get the mask values 1 and 2.
        paths = new Path[]{polygonPath(xs1, ys1), polygonPath(xs2, ys2)};
    }
}
