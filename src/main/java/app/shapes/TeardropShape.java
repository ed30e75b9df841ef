/*
 * Builds the icon's paths in a layout fixed by mode: two four-entry polygonPath shapes for mode 0,
 * or four curved wedges meeting at the centre for any other value. Each buildPaths call replaces
 * paths, whose length is then 2 or 4.
 */
package app.shapes;

import android.graphics.Path;

public final class TeardropShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    /**
     * Any value other than 0, negative included, gets the wedge layout; mode is final, so it
     * cannot change later.
     */
    public TeardropShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        switch (mode) {
            case 0 -> {
                super.buildPaths(width, height);
                paths = new Path[2];
                paths[0] = polygonPath(new float[]{0f, 0f, .4f, .6f}, new float[]{0f, 1f, 1f, 0f});
                paths[1] = polygonPath(new float[]{1f, 1f, .4f, .6f}, new float[]{0f, 1f, 1f, 0f});
            }
            default -> {
                super.buildPaths(width, height);
                paths = new Path[4];
                float centerX = .5f * width;
                float centerY = .5f * height;
                // Each wedge runs from the centre along a curve to a corner, straight along a side
                // and back along another curve; the control points (.9, .4), (.4, .1), (.1, .6)
                // and (.6, .9) are each the previous one turned a quarter around the centre, the
                // same curves SplitCircleShape builds. With width and height 100 the first curve
                // ends at (100, 0) with control (90, 40).
                Path one = new Path();
                one.moveTo(centerX, centerY);
                one.quadTo(width * .9f, height * .4f, width * 1f, height * 0f);
                one.lineTo(0f, 0f);
                // This closing curve is the next wedge's opening curve reversed, with the same
                // control point, so neighbouring wedges share an edge exactly; a control point
                // changed here must be changed there too.
                one.quadTo(width * .4f, height * .1f, centerX, centerY);
                one.close();
                paths[0] = one;
                Path two = new Path();
                two.moveTo(centerX, centerY);
                two.quadTo(width * .4f, height * .1f, width * 0f, height * 0f);
                two.lineTo(width * 0f, height * 1f);
                two.quadTo(width * .1f, height * .6f, centerX, centerY);
                two.close();
                paths[1] = two;
                Path three = new Path();
                three.moveTo(centerX, centerY);
                three.quadTo(width * .1f, height * .6f, width * 0f, height * 1f);
                three.lineTo(width * 1f, height * 1f);
                three.quadTo(width * .6f, height * .9f, centerX, centerY);
                three.close();
                paths[2] = three;
                Path four = new Path();
                four.moveTo(centerX, centerY);
                four.quadTo(width * .6f, height * .9f, width * 1f, height * 1f);
                four.lineTo(width * 1f, height * 0f);
                four.quadTo(width * .9f, height * .4f, centerX, centerY);
                four.close();
                paths[3] = four;
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
