/*
 * Builds the icon's paths in a layout fixed by mode: two four-entry polygonPath shapes for mode 0,
 * or four curved wedges meeting at the centre for any other value. Each buildPaths call replaces
 * paths, whose length is then 2 or 4.
 */
package app.shapes;

import android.graphics.Path;

public final class SwirlShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    /**
     * Any value other than 0, negative included, gets the wedge layout; mode is final, so it
     * cannot change later.
     */
    public SwirlShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        switch (mode) {
            case 0 -> {
                super.buildPaths(width, height);
                paths = new Path[2];
                paths[0] = polygonPath(new float[]{0f, 0f, .6f, .4f}, new float[]{0f, 1f, 1f, 0f});
                paths[1] = polygonPath(new float[]{1f, 1f, .6f, .4f}, new float[]{0f, 1f, 1f, 0f});
            }
            default -> {
                super.buildPaths(width, height);
                paths = new Path[4];
                float centerX = .5f * width;
                float centerY = .5f * height;
                // Each wedge runs from the centre along a curve to a corner, straight along a side
                // and back along another curve; the control points (.9, .3), (.099999994, .3),
                // (.099999994, .7) and (.9, .7) mirror left to right and top to bottom, so each
                // wedge is symmetric about the centre line through it. With width 100 and height
                // 200 the first curve ends at (100, 0) with control (90, 60).
                Path one = new Path();
                one.moveTo(centerX, centerY);
                one.quadTo(width * .9f, height * .3f, width * 1f, height * 0f);
                one.lineTo(0f, 0f);
                // The literal .099999994f appears in both wedges that share each curve, so their
                // control points match bit for bit and the shared edges coincide; writing .1f in
                // only one place would move that point slightly.
                one.quadTo(width * .099999994f, height * .3f, centerX, centerY);
                one.close();
                paths[0] = one;
                Path two = new Path();
                two.moveTo(centerX, centerY);
                two.quadTo(width * .099999994f, height * .3f, width * 0f, height * 0f);
                two.lineTo(width * 0f, height * 1f);
                two.quadTo(width * .099999994f, height * .7f, centerX, centerY);
                two.close();
                paths[1] = two;
                Path three = new Path();
                three.moveTo(centerX, centerY);
                three.quadTo(width * .099999994f, height * .7f, width * 0f, height * 1f);
                three.lineTo(width * 1f, height * 1f);
                three.quadTo(width * .9f, height * .7f, centerX, centerY);
                three.close();
                paths[2] = three;
                Path four = new Path();
                four.moveTo(centerX, centerY);
                four.quadTo(width * .9f, height * .7f, width * 1f, height * 1f);
                four.lineTo(width * 1f, height * 0f);
                four.quadTo(width * .9f, height * .3f, centerX, centerY);
                four.close();
                paths[3] = four;
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
