/*
 * Builds the outlines of one icon in a layout fixed by mode at construction: two starPath shapes
 * with 5 as their last argument for mode 0, or four curved wedges meeting at the centre for any
 * other value. buildPaths must run before paths is read, and each call replaces the array, so its
 * length is 2 or 4 depending on mode.
 */
package app.shapes;

import android.graphics.Path;

public final class CornerCurveShape extends BaseIcon {
    // Selects which set of paths buildPaths creates.
    public final int mode;

    /**
     * Any value other than 0, negative ones included, gets the wedge layout; mode is final, so the
     * layout cannot change after construction.
     */
    public CornerCurveShape(int mode) {
        this.mode = mode;
    }

    @Override
    public final void buildPaths(int width, int height) {
        switch (mode) {
            case 0 -> {
                super.buildPaths(width, height);
                paths = new Path[2];
                paths[0] = starPath(.25f, .7f, .25f, .18f, 5);
                paths[1] = starPath(.66f, .33f, .33f, .22f, 5);
            }
            default -> {
                super.buildPaths(width, height);
                paths = new Path[4];
                float centerX = .5f * width;
                float centerY = .5f * height;
                // Each wedge starts at the centre, curves to a corner, runs straight along one
                // side to the next corner and curves back; with width 100 and height 200 this
                // first curve runs from (50, 100) with control (70, 0) to (100, 0).
                Path one = new Path();
                one.moveTo(centerX, centerY);
                one.quadTo(width * .7f, height * .0f, width * 1f, height * 0f);
                one.lineTo(0f, 0f);
                // This closing curve is the next wedge's opening curve reversed, with the same
                // control point, so neighbouring wedges share an edge exactly; a control point
                // changed here must be changed there too.
                one.quadTo(width * .3f, height * 0f, centerX, centerY);
                one.close();
                paths[0] = one;
                Path two = new Path();
                two.moveTo(centerX, centerY);
                two.quadTo(width * .3f, height * 0f, width * 0f, height * 0f);
                two.lineTo(width * 0f, height * 1f);
                two.quadTo(width * .3f, height * 1f, centerX, centerY);
                two.close();
                paths[1] = two;
                Path three = new Path();
                three.moveTo(centerX, centerY);
                three.quadTo(width * .3f, height * 1f, width * 0f, height * 1f);
                three.lineTo(width * 1f, height * 1f);
                three.quadTo(width * .7f, height * 1f, centerX, centerY);
                three.close();
                paths[2] = three;
                Path four = new Path();
                four.moveTo(centerX, centerY);
                four.quadTo(width * .7f, height * 1f, width * 1f, height * 1f);
                four.lineTo(width * 1f, height * 0f);
                four.quadTo(width * .7f, height * 0f, centerX, centerY);
                four.close();
                paths[3] = four;
            }
        }
    }

    @Override
    public final void onReset() {
    }
}
