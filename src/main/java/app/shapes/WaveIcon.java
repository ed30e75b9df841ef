package app.shapes;

import android.graphics.Path;

/**
 * Horizontal bands with wavy edges: variant 0 is one wavy band, 2 gives two pieces and any other
 * value three.
 */
public final class WaveIcon extends BaseIcon {
    public final int variant;
    /**
     * The bands scale by this class's own copy of the size. buildPaths sets it before any band is
     * built.
     */
    private int width;
    private int height;

    public WaveIcon(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onReset() {
    }

    /**
     * The band between a wave at y0 on the left and y0 + 0.1 on the right and the same wave at
     * y1: each wave is one cubic curve bowing up then down.
     */
    private Path band(float y0, float y1) {
        Path path = new Path();
        path.moveTo(0, y0 * height);
        // The right end lies 0.1 lower than the left. The control points at -0.15 and +0.25 bow
        // the wave up near the left and down near the right.
        path.cubicTo(0.33f * width, (y0 - 0.15f) * height, 0.66f * width, (y0 + 0.25f) * height, width, (y0 + 0.1f) * height);
        path.lineTo(width, (y1 + 0.1f) * height);
        path.cubicTo(0.66f * width, (y1 + 0.25f) * height, 0.33f * width, (y1 - 0.15f) * height, 0, y1 * height);
        path.close();
        return path;
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        this.width = width;
        this.height = height;
        switch (variant) {
            case 0:
                // Variant 0 leaves the strips above and below the band empty.
                paths = new Path[]{band(0.15f, 0.75f)};
                break;
            case 2:
                // The outer edges lie beyond the square, so the pieces fill it to its borders.
                paths = new Path[]{band(-0.3f, 0.45f), band(0.45f, 1.2f)};
                break;
            default:
                // Neighbours share the waves at 0.3 and 0.6, so the three bands meet without gaps.
                paths = new Path[]{band(-0.3f, 0.3f), band(0.3f, 0.6f), band(0.6f, 1.2f)};
                break;
        }
    }
}
