/*
 * Builds one tile's pieces in one of three layouts chosen by variant. Variant 1 makes four quads
 * that meet at the centre and fill the square, and variant 0 makes two circles along the main
 * diagonal. Any other value gives two chevrons, each made of two quads. Each branch runs the base
 * method before it replaces paths, so the pieces number four, two or four.
 */
package app.shapes;

import android.graphics.Path;

public final class TrapezoidTiles extends BaseIcon {
    /**
     * Only 0 and 1 have their own branches; any other value uses the default.
     */
    public final int variant;

    public TrapezoidTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // Taking entries with the same index as one point, this quad is (0,0), (0.3,0),
            // (0.5,0.5), (0,0.7). All four quads share the point (0.5,0.5) and each shares an edge
            // with two neighbours, so together they cover the square.
            paths[i++] = polygonPath(
                    new float[]{
                            0.f, 0.3f, 0.5f, 0.f
                    },
                    new float[]{
                            0.f, 0.0f, 0.5f, 0.7f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.3f, 1.f, 1.f, 0.5f
                    },
                    new float[]{
                            0.f, 0.0f, 0.3f, 0.5f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.0f, 0.5f, 0.7f, 0.f
                    },
                    new float[]{
                            0.7f, 0.5f, 1.0f, 1.0f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1.0f, 1.0f, 0.7f
                    },
                    new float[]{
                            0.5f, 0.3f, 1.0f, 1.0f
                    });
            break;
        } case 0: {
            // As in every branch, super runs before paths is replaced.
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[2];
            // The centres are 0.41 apart on each axis, which is about 0.58 in a straight line,
            // while 0.3 plus 0.25 is 0.55, leaving a gap of about 0.03 between the circles.
            paths[i++] = circlePath(0.32f, 0.32f, 0.3f);
            paths[i++] = circlePath(0.73f, 0.73f, 0.25f);
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // This quad and the next share the edge at 0.5 from 0.3 to 0.6, and together they form
            // one chevron. The second pair does the same from 0.7 to 1.
            paths[i++] = polygonPath(
                    new float[]{
                            0.f, 0.5f, 0.5f, 0.f
                    },
                    new float[]{
                            0.f, 0.3f, 0.6f, 0.3f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1.f, 1.f, 0.5f
                    },
                    new float[]{
                            0.3f, 0.0f, 0.3f, 0.6f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1.0f, 1.0f, 0.5f
                    },
                    new float[]{
                            0.7f, 0.4f, 0.7f, 1.0f
                    });
            paths[i++] = polygonPath(
                    new float[]{
                            0.0f, 0.5f, 0.5f, 0.f
                    },
                    new float[]{
                            0.4f, 0.7f, 1.0f, 0.7f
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
