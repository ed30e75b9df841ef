package app.shapes;

import android.graphics.Path;

/**
 * The four quarters of the square with a five-point star over their meeting point.
 */
public final class StarIcon extends BaseIcon {
    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[5];
        paths[0] = quarter(0f, 0f);
        paths[1] = quarter(0.51f, 0f);
        paths[2] = quarter(0f, 0.51f);
        paths[3] = quarter(0.51f, 0.51f);
        // Drawn last, so the star overwrites the quarters and the 0.02 gaps wherever it lies over
        // them.
        paths[4] = starPath(0.5f, 0.52f, 0.35f, 0.15f, 5);
    }
}
