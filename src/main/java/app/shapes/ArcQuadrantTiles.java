/*
 * Builds one tile's pieces in one of three layouts chosen by variant. Variant 1 places one circle
 * in each quarter of the square, and variant 0 makes two curves that mirror each other across the
 * middle. Any other value gives four slanted bands. Each branch runs the base method and then
 * replaces paths, so the piece count is four, two or four.
 */
package app.shapes;

import android.graphics.Path;

public final class ArcQuadrantTiles extends BaseIcon {
    /**
     * Any value other than 0 or 1 uses the default branch.
     */
    public final int variant;

    public ArcQuadrantTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        // Each branch calls super itself before building paths, so every variant, including the
        // default, keeps that order.
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            paths = new Path[4];
            // The centres sit 0.25 in from two sides. With 0.24 each circle spans 0.01 to 0.49
            // around 0.25, so neighbouring circles stay 0.02 apart.
            paths[0] = circlePath(0.25f, 0.25f, 0.24f);
            paths[1] = circlePath(0.75f, 0.25f, 0.24f);
            paths[2] = circlePath(0.25f, 0.75f, 0.24f);
            paths[3] = circlePath(0.75f, 0.75f, 0.24f);
            break;
        } case 0: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[2];
            // Both curves share these starts, which lie at 0.2 and 0.8 on the middle line at 0.5.
            final float startX[] = {0.2f, 0.8f};
            final float startY[] = {0.5f, 0.5f};
            paths[i++] = curvePath(
                    new float[]{0.0f, 0.0f, 0.5f, 0.5f},
                    new float[]{0.0f, 1.0f, 1.0f, 0.0f},
                    startX, startY);
            // This call matches the previous one except that its first array swaps 0.0 for 1.0,
            // which makes it the mirror curve on the far side.
            paths[i++] = curvePath(
                    new float[]{1.0f, 1.0f, 0.5f, 0.5f},
                    new float[]{0.0f, 1.0f, 1.0f, 0.0f},
                    startX, startY);
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // These bands match the arc-circle tiles, but the slant direction alternates starting
            // the other way. The first band is (0,0), (0.8,0), (1,0.25), (0.2,0.25), and the next
            // band begins on that same edge.
            paths[i++] = polygonPath(
                    new float[]{
                            0.0f, 0.8f, 1.0f, 0.2f
                    },
                    new float[]{
                            0.0f, 0.0f, 0.25f, 0.25f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.2f, 1.0f, 0.8f, 0.0f
                    },
                    new float[]{
                            0.25f, 0.25f, 0.5f, 0.5f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.0f, 0.8f, 1.0f, 0.2f
                    },
                    new float[]{
                            0.5f, 0.5f, 0.75f, 0.75f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.2f, 1.0f, 0.8f, 0.0f
                    },
                    new float[]{
                            0.75f, 0.75f, 1.0f, 1.0f
                    });
            break;
        }}
    }

    /**
     * Nothing to clear: the final variant is the only field declared here, and buildPaths rebuilds
     * paths.
     */
    @Override public final void onReset() {
    }
}
