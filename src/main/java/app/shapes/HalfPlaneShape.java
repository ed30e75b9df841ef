/*
 * Builds the icon's paths in a layout fixed by mode: two four-entry polygonPath shapes for mode 0,
 * or four hexagonPath shapes for any other value. Each buildPaths call replaces paths, whose
 * length is then 2 or 4.
 */
package app.shapes;

import android.graphics.Path;

public final class HalfPlaneShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    /**
     * Only 0 is a distinct case; any other value, negative included, gets the four-path layout.
     */
    public HalfPlaneShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        switch (mode) {
            case 0 -> {
                super.buildPaths(width, height);
                paths = new Path[2];
                paths[0] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, .6f, .4f});
                paths[1] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, .6f, .4f});
            }
            default -> {
                super.buildPaths(width, height);
                // The four calls share the last argument .24 and differ only in their first two,
                // which run through every pairing of .25 and .75.
                paths = new Path[4];
                paths[0] = hexagonPath(.25f, .25f, .24f);
                paths[1] = hexagonPath(.75f, .25f, .24f);
                paths[2] = hexagonPath(.25f, .75f, .24f);
                paths[3] = hexagonPath(.75f, .75f, .24f);
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
