package app.shapes;

import android.graphics.Path;

/**
 * Five equal wedges from the centre, the first pointing up; their far corners lie beyond the
 * square, so together they fill it.
 */
public final class BurstIcon extends BaseIcon {
    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        for (int i = 0; i < 5; i++) {
            float[] xs = new float[4];
            float[] ys = new float[4];
            xs[0] = 0.5f;
            ys[0] = 0.5f;
            for (int j = 0; j < 3; j++) {
                // the wedge's two edges and its middle, 72 degrees wide in all
                double angle = Math.PI * 2 * (i + j / 2.0) / 5 - Math.PI / 2 - Math.PI / 5;
                // Radius 1 reaches past every corner of the square, which lie about 0.71 from the
                // centre. So the wedges cover it, and wedge 0 is centred on straight up.
                xs[j + 1] = 0.5f + (float) Math.cos(angle);
                ys[j + 1] = 0.5f + (float) Math.sin(angle);
            }
            paths[i] = polygonPath(xs, ys);
        }
    }
}
