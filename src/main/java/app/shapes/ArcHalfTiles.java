/*
 * Builds one tile's pieces in one of three layouts chosen by variant. Variant 1 alternates quarter
 * pieces with circles around the square. Variant 0 cuts the full oval into two halves, and any
 * other value gives four side-by-side strips. Every branch runs the base method before it replaces
 * paths.
 */
package app.shapes;

import android.graphics.Path;
import android.graphics.RectF;

public final class ArcHalfTiles extends BaseIcon {
    public final int variant;

    public ArcHalfTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            paths = new Path[4];
            // Around the square the pieces alternate between quarter and circle, and the circles
            // sit on the opposite corners (1,0) and (0,1).
            paths[0] = quarter(0, 0);
            paths[1] = circlePath(1, 0, 0.49f);
            paths[2] = quarter(0.51f, 0.51f);
            paths[3] = circlePath(0, 1, 0.49f);
            break;
        } case 0: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[2];
            // The other branches pass values between 0 and 1 to helpers, but this oval is built
            // straight from width and height in pixels.
            final RectF rect = new RectF(0, 0, width, height);
            Path path = new Path();
            // Android measures arc angles in degrees clockwise from the positive x axis, with y
            // pointing down. A sweep from 0 to 180 therefore passes right, bottom and left, and
            // close() adds the chord back, leaving the lower half.
            path.addArc(rect, 0, 180);
            path.close();
            paths[i++] = path;
            path = new Path();
            // Starting at 180 covers the upper half, so the two halves meet along the horizontal
            // diameter.
            path.addArc(rect, 180, 180);
            path.close();
            paths[i++] = path;
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // Pairing the arrays by index gives (0,0.2), (0.25,0), (0.25,0.8), (0,1). This strip
            // shares its edge from (0.25,0) to (0.25,0.8) with the next one, so the four strips
            // fit together edge to edge.
            paths[i++] = polygonPath(
                    new float[]{
                            0, 0.25f, 0.25f, 0
                    },
                    new float[]{
                            0.2f, 0, 0.8f, 1.0f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.25f, 0.5f, 0.5f, 0.25f
                    },
                    new float[]{
                            0, 0.2f, 1.0f, 0.8f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 0.75f, 0.75f, 0.5f
                    },
                    new float[]{
                            0.2f, 0, 0.8f, 1.0f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.75f, 1, 1, 0.75f
                    },
                    new float[]{
                            0, 0.2f, 1.0f, 0.8f
                    });
            break;
        }}
    }

    @Override public final void onReset() {
    }
}
