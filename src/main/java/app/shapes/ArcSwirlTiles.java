/*
 * Builds one tile's pieces in one of three layouts chosen by variant. Variant 1 makes four
 * polygons that fill the square around a diagonal cut in the middle. Variant 0 splits the oval
 * along a diagonal, and any other value gives four narrow quads that alternate between the left
 * and right halves. Each branch runs the base method before it replaces paths.
 */
package app.shapes;

import android.graphics.Path;
import android.graphics.RectF;

public final class ArcSwirlTiles extends BaseIcon {
    public final int variant;

    public ArcSwirlTiles(int variant) {
        this.variant = variant;
    }

    @Override public final void buildPaths(int width, int height) {
        switch(variant) { case 1: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // A five-point piece: (0,0), (0.6,0), (0.6,0.4), (0.4,0.6), (0,0.6). Its slanted edge
            // from (0.6,0.4) to (0.4,0.6) is shared with the last piece. The two 0.4 squares fill
            // the remaining corners, so the four pieces cover the whole square.
            paths[i++] = polygonPath(
                    new float[]{
                            0, 0.6f, 0.6f, 0.4f, 0
                    },
                    new float[]{
                            0, 0, 0.4f, 0.6f, 0.6f
                    });
            paths[i++] = polygonPath(
                    new float[]{0.6f, 1, 1, 0.6f},
                    new float[]{0, 0, 0.4f, 0.4f});
            paths[i++] = polygonPath(
                    new float[]{0, 0.4f, 0.4f, 0.f},
                    new float[]{0.6f, 0.6f, 1, 1});
            paths[i++] = polygonPath(
                    new float[]{
                            0.6f, 1, 1, 0.4f, 0.4f
                    },
                    new float[]{
                            0.4f, 0.4f, 1, 1, 0.6f
                    });
            break;
        } case 0: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[2];
            // Built in pixels from width and height, unlike the 0-to-1 values used elsewhere.
            final RectF rect = new RectF(0, 0, width, height);
            Path path = new Path();
            // Clockwise from 45 (lower right) through bottom and left to 225 (upper left). After
            // close(), this is the half of the oval below that diagonal.
            path.addArc(rect, 45, 180);
            path.close();
            paths[i++] = path;
            path = new Path();
            // The sweep from 225 past 360 to 405, which is the same as 45, gives the opposite
            // half, so the pieces meet on the diagonal chord.
            path.addArc(rect, 225, 180);
            path.close();
            paths[i++] = path;
            break;
        } default: {
            super.buildPaths(width, height); // call super!
            int i = 0;
            paths = new Path[4];
            // Each quad is 0.2 tall at its ends, and the quads move down the square by 0.2 each
            // time. They alternate sides: 0.5 to 1, then 0 to 0.5. Neighbours share corners such
            // as (0.5,0.3), but they do not fill the square.
            paths[i++] = polygonPath(
                    new float[]{0.5f, 1, 1, 0.5f},
                    new float[]{0.1f, 0, 0.2f, 0.3f});
            paths[i++] = polygonPath(
                    new float[]{0, 0.5f, 0.5f, 0},
                    new float[]{0.2f, 0.3f, 0.5f, 0.4f});
            paths[i++] = polygonPath(
                    new float[]{
                            0.5f, 1, 1, 0.5f
                    },
                    new float[]{
                            0.5f, 0.4f, 0.6f, 0.7f
                    });
            paths[i++] = polygonPath(
                    new float[]{0, 0.5f, 0.5f, 0},
                    new float[]{
                            0.6f, 0.7f, 0.9f, 0.8f
                    });
            break;
        }}
    }

    @Override public final void onReset() {
    }
}
