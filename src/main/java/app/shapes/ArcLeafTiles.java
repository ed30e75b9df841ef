/*
 * Builds one tile's pieces in one of three layouts chosen by variant. Variant 1 alternates circles
 * with quarter pieces around the square. Variant 0 splits the full oval into left and right
 * halves, and any other value gives four strips. Every branch runs the base method first and then
 * replaces paths.
 */
package app.shapes;

import android.graphics.Path;
import android.graphics.RectF;

public final class ArcLeafTiles extends BaseIcon {
    public final int variant;

    public ArcLeafTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            paths = new Path[4];
            // Here the circles take the opposite corners (0,0) and (1,1), and the quarter pieces
            // fill the other two corners.
            paths[0] = circlePath(0, 0, 0.49f);
            paths[1] = quarter(0.51f, 0);
            paths[2] = circlePath(1, 1, 0.49f);
            paths[3] = quarter(0, 0.51f);
            break;
        } case 0: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[2];
            // This oval is built straight from width and height in pixels, not from values between
            // 0 and 1 like the other branches.
            final RectF rect = new RectF(0, 0, width, height);
            Path path = new Path();
            // A sweep from 90 to 270 passes bottom, left and top, because angles run clockwise
            // with y pointing down. The chord added by close() makes this the left half.
            path.addArc(rect, 90, 180);
            path.close();
            paths[i++] = path;
            path = new Path();
            // This sweep runs from 270 through 360 on to 450, which is the same as 90, so it gives
            // the right half.
            path.addArc(rect, 270, 180);
            path.close();
            paths[i++] = path;
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // The strip edges alternate in the opposite order to the half-arc tiles. This strip is
            // (0,0), (0.25,0.2), (0.25,1), (0,0.8), and it shares its edge from (0.25,0.2) to
            // (0.25,1) with the next strip.
            paths[i++] = polygonPath(
                    new float[]{
                            0, 0.25f, 0.25f, 0
                    },
                    new float[]{
                            0, 0.2f, 1.0f, 0.8f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.25f, 0.5f, 0.5f, 0.25f
                    },
                    new float[]{
                            0.2f, 0, 0.8f, 1.0f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 0.75f, 0.75f, 0.5f
                    },
                    new float[]{
                            0, 0.2f, 1.0f, 0.8f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.75f, 1, 1, 0.75f
                    },
                    new float[]{
                            0.2f, 0, 0.8f, 1.0f
                    });
            break;
        }}
    }

    @Override public final void onReset() {
    }
}
