/*
 * Builds the icon's paths in a layout fixed by mode: two polygonPath shapes for mode 0, or four
 * starPath shapes with 12 as their last argument for any other value. Each buildPaths call
 * replaces paths, whose length is then 2 or 4.
 */
package app.shapes;

import android.graphics.Path;

public final class DodecagonDotShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    /**
     * Only 0 is a distinct case; any other value, negative included, gets the four-path layout.
     */
    public DodecagonDotShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        switch (mode) {
            case 0 -> {
                super.buildPaths(width, height);
                paths = new Path[2];
                paths[0] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, .4f, .6f});
                paths[1] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, .4f, .6f});
            }
            default -> {
                super.buildPaths(width, height);
                // The four calls differ only in their first two arguments, which run through every
                // pairing of .25 and .75.
                paths = new Path[4];
                paths[0] = starPath(.25f, .25f, .25f, .15f, 12);
                paths[1] = starPath(.25f, .75f, .25f, .15f, 12);
                paths[2] = starPath(.75f, .25f, .25f, .15f, 12);
                paths[3] = starPath(.75f, .75f, .25f, .15f, 12);
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
