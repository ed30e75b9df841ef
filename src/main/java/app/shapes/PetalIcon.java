package app.shapes;

import android.graphics.Path;

/**
 * Petals from the centre: variant 0 gives two along the diagonal, any other value four, one
 * towards each side.
 */
public final class PetalIcon extends BaseIcon {
    public final int variant;
    /**
     * The petals scale by this class's own copy of the size. buildPaths sets it before any petal
     * is built.
     */
    private int width;
    private int height;

    public PetalIcon(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onReset() {
    }

    /** A lens from the centre to (x, y), its sides bowed by the two control points. */
    private Path petal(float x, float y, float c1x, float c1y, float c2x, float c2y) {
        Path path = new Path();
        path.moveTo(0.5f * width, 0.5f * height);
        path.quadTo(c1x * width, c1y * height, x * width, y * height);
        path.quadTo(c2x * width, c2y * height, 0.5f * width, 0.5f * height);
        path.close();
        return path;
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.width = width;
        this.height = height;
        if (variant == 0) {
            // Variant 0 has its tips at the top-left and bottom-right corners. Their control
            // points lie outside the square.
            paths = new Path[]{petal(0f, 0f, 0.5f, -0.2f, -0.2f, 0.5f), petal(1f, 1f, 1.2f, 0.5f, 0.5f, 1.2f)};
        } else {
            // One petal per side in the order top, right, bottom, left, each tip at the middle of
            // its side.
            paths = new Path[]{petal(0.5f, 0f, 0.9f, 0.25f, 0.1f, 0.25f), petal(1f, 0.5f, 0.75f, 0.9f, 0.75f, 0.1f),
                    petal(0.5f, 1f, 0.1f, 0.75f, 0.9f, 0.75f), petal(0f, 0.5f, 0.25f, 0.1f, 0.25f, 0.9f)};
        }
    }
}
