/*
 * Builds the icon's paths in one of three layouts chosen by mode: two half-ovals for mode 0, and
 * two different sets of four polygonPath shapes for mode 1 and for any other value. The base
 * buildPaths runs once before the switch, and every branch then replaces paths, so its length is 2
 * or 4.
 */
package app.shapes;

import android.graphics.Path;
import android.graphics.RectF;

public final class QuarterArcShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    public QuarterArcShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        switch (mode) {
            case 0 -> {
                paths = new Path[2];
                // addArc measures degrees clockwise from three o'clock, so the first arc runs from
                // 315 through 0 and 90 to 135 (315 + 180 = 495, that is 135), the lower-right half
                // of the oval inscribed in this rectangle, and close() adds the straight diagonal
                // chord back to its start.
                RectF bounds = new RectF(0f, 0f, width, height);
                Path one = new Path();
                one.addArc(bounds, 315f, 180f);
                one.close();
                paths[0] = one;
                Path two = new Path();
                // Starting at 135, opposite 315, the second arc covers the other half, so the two
                // pieces fill the whole oval and share the chord.
                two.addArc(bounds, 135f, 180f);
                two.close();
                paths[1] = two;
            }
            case 1 -> {
                paths = new Path[4];
                // The arrays in this branch have 4, 5, 4 and 5 entries, and the two arrays passed
                // in each call always have the same length.
                paths[0] = polygonPath(new float[]{0f, .4f, .4f, .0f}, new float[]{0f, 0f, .4f, .4f});
                paths[1] = polygonPath(new float[]{.4f, 1f, 1f, .6f, .4f}, new float[]{0f, 0f, .6f, .6f, .4f});
                paths[2] = polygonPath(new float[]{.6f, 1f, 1f, .6f}, new float[]{.6f, .6f, 1f, 1f});
                paths[3] = polygonPath(new float[]{0f, .4f, .6f, .6f, 0f}, new float[]{.4f, .4f, .6f, 1f, 1f});
            }
            default -> {
                paths = new Path[4];
                paths[0] = polygonPath(new float[]{0f, .5f, .5f, .0f}, new float[]{.2f, .1f, .3f, .4f});
                paths[1] = polygonPath(new float[]{.5f, 1f, 1f, .5f}, new float[]{.3f, .4f, .6f, .5f});
                paths[2] = polygonPath(new float[]{0f, .5f, .5f, 0f}, new float[]{.6f, .5f, .7f, .8f});
                paths[3] = polygonPath(new float[]{.5f, 1f, 1f, .5f}, new float[]{.7f, .8f, 1f, .9f});
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
