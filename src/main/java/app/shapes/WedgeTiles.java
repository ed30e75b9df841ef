package app.shapes;

import android.graphics.Path;

/**
 * variant 1 gives four wedges, 0 gives two circles, and any other value gives four rhombus-like
 * quads.
 */
public final class WedgeTiles extends BaseIcon {
    public final int variant;

    public WedgeTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void onSizeChanged(int width, int height) {
        switch(variant) { case 1: {
            super.onSizeChanged(width, height); // call super!
            int i = 0;
            paths1 = new Path[4];
            // The wedges pinwheel around (0.5, 0.5), each touching two edges of the square.
            paths1[i++] = polygon(
                    new float[]{0, 0.7f, 0.5f, 0},
                    new float[]{0, 0, 0.5f, 0.3f});
            paths1[i++] = polygon(
                    new float[]{
                            0.7f, 1, 1, 0.5f
                    },
                    new float[]{
                            0, 0, 0.7f, 0.5f
                    });
            paths1[i++] = polygon(
                    new float[]{
                            0.5f, 1, 1, 0.3f
                    },
                    new float[]{
                            0.5f, 0.7f, 1, 1
                    });
            paths1[i++] = polygon(
                    new float[]{
                            0, 0.5f, 0.3f, 0
                    },
                    new float[]{
                            0.3f, 0.5f, 1, 1
                    });
            break;
        } case 0: {
            // super always runs first, whatever the variant.
            super.onSizeChanged(width, height); // call super!
            int i = 0;
            paths1 = new Path[2];
            // These circles lie on the anti-diagonal, mirroring TrapezoidTiles: (0.68, 0.32) with
            // radius 0.3 and (0.27, 0.73) with radius 0.25.
            paths1[i++] = circle(0.68f, 0.32f, 0.3f);
            paths1[i++] = circle(0.27f, 0.73f, 0.25f);
            break;
        } default: {
            super.onSizeChanged(width, height); // call super!
            int i = 0;
            paths1 = new Path[4];
            // The quads are arranged as two columns split at x = 0.5, with the upper pair spanning
            // y from 0 to 0.6 and the lower pair from 0.4 to 1.
            paths1[i++] = polygon(
                    new float[]{0, 0.5f, 0.5f, 0},
                    new float[]{1, 0.7f, 0.4f, 0.7f});
            paths1[i++] = polygon(
                    new float[]{
                            0.5f, 1, 1, 0.5f
                    },
                    new float[]{
                            0.7f, 1, 0.7f, 0.4f
                    });
            paths1[i++] = polygon(
                    new float[]{
                            0.5f, 1, 1, 0.5f
                    },
                    new float[]{
                            0.3f, 0.6f, 0.3f, 0
                    });
            paths1[i++] = polygon(
                    new float[]{
                            0, 0.5f, 0.5f, 0
                    },
                    new float[]{
                            0.6f, 0.3f, 0, 0.3f
                    });
            break;
        }}
    }

    @Override public final void onReset() {
    }
}
