/*
 * Builds one tile's pieces in one of three layouts chosen by variant. Variant 1 gives four corner
 * circles, variant 0 gives two curves from curvePath, and every other value falls to the default
 * of four slanted bands. Each branch runs the base method first and then replaces paths with a new
 * array. The number of pieces therefore depends only on variant: four, two or four.
 */
package app.shapes;

import android.graphics.Path;

public final class ArcCircleTiles extends BaseIcon {
    /**
     * Fixed at construction. Only 1 and 0 have their own branches; any other int, negative ones
     * included, gets the default layout.
     */
    public final int variant;

    public ArcCircleTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        // The call to super comes first in every branch, before paths is replaced.
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            paths = new Path[4];
            // Neighbouring corners are 1 apart, and two values of 0.49 add up to 0.98, so adjacent
            // circles stop 0.02 short of meeting.
            paths[0] = circlePath(0, 0, 0.49f);
            paths[1] = circlePath(0, 1, 0.49f);
            paths[2] = circlePath(1, 0, 0.49f);
            paths[3] = circlePath(1, 1, 0.49f);
            break;
        } case 0: {
            super.buildPaths(width, height); // call super!
            // i counts the slots filled and must end equal to the array length, so adding a piece
            // also means enlarging the array.
            int i = 0;
            paths = new Path[2];
            // Both curves share these start arrays; between the two calls only the first two
            // arrays change, and they trade places.
            final float startX[] = {0.42f, 0.58f};
            final float startY[] = {0.0f, 1.0f};
            paths[i++] = curvePath(
                    new float[]{1.0f, 1.0f, 0.0f},
                    new float[]{0.0f, 1.0f, 0.0f},
                    startX, startY);
            paths[i++] = curvePath(
                    new float[]{0.0f, 1.0f, 0.0f},
                    new float[]{1.0f, 1.0f, 0.0f},
                    startX, startY);
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // Taking entries with the same index as one point, this band runs (0.2,0), (1,0),
            // (0.8,0.25), (0,0.25). The next band starts on the same edge, (0,0.25) to (0.8,0.25),
            // so the four bands stack with no gaps and their slants alternate.
            paths[i++] = polygonPath(
                    new float[]{
                            0.2f, 1.0f, 0.8f, 0.0f
                    },
                    new float[]{
                            0.0f, 0.0f, 0.25f, 0.25f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.0f, 0.8f, 1.0f, 0.2f
                    },
                    new float[]{
                            0.25f, 0.25f, 0.5f, 0.5f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.2f, 1.0f, 0.8f, 0.0f
                    },
                    new float[]{
                            0.5f, 0.5f, 0.75f, 0.75f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.0f, 0.8f, 1.0f, 0.2f
                    },
                    new float[]{
                            0.75f, 0.75f, 1.0f, 1.0f
                    });
            break;
        }}
    }

    /**
     * Nothing to clear: the only field declared here is the final variant, and buildPaths replaces
     * paths as a whole.
     */
    @Override public final void onReset() {
    }
}
