/*
 * Builds one tile's pieces in one of three layouts chosen by variant. These layouts mirror the
 * trapezoid tiles. Variant 1 makes four quads turning the other way around the centre, variant 0
 * places two circles on the opposite diagonal, and any other value gives chevrons that point the
 * other way. Each branch runs the base method before it replaces paths.
 */
package app.shapes;

import android.graphics.Path;

public final class WedgeTiles extends BaseIcon {
    /**
     * Values other than 0 and 1, negatives included, all use the default branch.
     */
    public final int variant;

    public WedgeTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // Taking entries with the same index as one point, this quad is (0,0), (0.7,0),
            // (0.5,0.5), (0,0.3). All four quads meet at (0.5,0.5) and share their edges, so they
            // fill the square.
            paths[i++] = polygonPath(
                    new float[]{0, 0.7f, 0.5f, 0},
                    new float[]{0, 0, 0.5f, 0.3f});
            paths[i++] = polygonPath(
                    new float[]{
                            0.7f, 1, 1, 0.5f
                    },
                    new float[]{
                            0, 0, 0.7f, 0.5f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1, 1, 0.3f
                    },
                    new float[]{
                            0.5f, 0.7f, 1, 1
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0, 0.5f, 0.3f, 0
                    },
                    new float[]{
                            0.3f, 0.5f, 1, 1
                    });
            break;
        } case 0: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[2];
            // The centres differ by 0.41 on each axis, about 0.58 apart, while the sizes 0.3 and
            // 0.25 add up to 0.55. That leaves roughly 0.03 between the circles.
            paths[i++] = circlePath(0.68f, 0.32f, 0.3f);
            paths[i++] = circlePath(0.27f, 0.73f, 0.25f);
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // This quad, (0,1), (0.5,0.7), (0.5,0.4), (0,0.7), shares the edge at 0.5 from 0.4 to
            // 0.7 with the next one, forming a chevron. The last two quads pair up the same way
            // from 0 to 0.3.
            paths[i++] = polygonPath(
                    new float[]{0, 0.5f, 0.5f, 0},
                    new float[]{1, 0.7f, 0.4f, 0.7f});
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1, 1, 0.5f
                    },
                    new float[]{
                            0.7f, 1, 0.7f, 0.4f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1, 1, 0.5f
                    },
                    new float[]{
                            0.3f, 0.6f, 0.3f, 0
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0, 0.5f, 0.5f, 0
                    },
                    new float[]{
                            0.6f, 0.3f, 0, 0.3f
                    });
            break;
        }}
    }

    /**
     * Nothing to clear: variant is final, and buildPaths replaces paths whenever it runs.
     */
    @Override public final void onReset() {
    }
}
