/*
 * Builds the icon's paths in a layout fixed by mode: two circlePath shapes for mode 0, or four
 * starPath shapes with 5 as their last argument for any other value. Each buildPaths call replaces
 * paths, whose length is then 2 or 4.
 */
package app.shapes;

import android.graphics.Path;

public final class PolygonDotShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    /**
     * Only 0 is a distinct case; any other value, negative included, gets the four-path layout.
     */
    public PolygonDotShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        switch (mode) {
            case 0 -> {
                super.buildPaths(width, height);
                paths = new Path[2];
                paths[0] = circlePath(.73f, .27f, .25f);
                paths[1] = circlePath(.32f, .68f, .3f);
            }
            default -> {
                super.buildPaths(width, height);
                paths = new Path[4];
                // The four calls differ only in their first two arguments, which run through every
                // pairing of .25 and .75.
                paths[0] = starPath(.25f, .25f, .25f, .15f, 5);
                paths[1] = starPath(.25f, .75f, .25f, .15f, 5);
                paths[2] = starPath(.75f, .25f, .25f, .15f, 5);
                paths[3] = starPath(.75f, .75f, .25f, .15f, 5);
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
