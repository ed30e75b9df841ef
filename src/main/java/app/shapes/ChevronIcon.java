package app.shapes;

import android.graphics.Path;

/**
 * Chevron bands pointing right: variant 0 is one chevron, 2 splits the square in two along a
 * chevron and any other value gives three chevron bands.
 */
public final class ChevronIcon extends BaseIcon {
    public final int variant;

    public ChevronIcon(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        switch (variant) {
            case 0:
                paths = new Path[1];
                // One arrow 0.6 wide, with its tip at (1, 0.5) and its notch at (0.4, 0.5). The
                // rest of the square stays empty.
                paths[0] = polygonPath(new float[]{0f, 0.6f, 1f, 0.6f, 0f, 0.4f}, new float[]{0f, 0f, 0.5f, 1f, 1f, 0.5f});
                break;
            case 2:
                paths = new Path[2];
                // The two pieces share the chevron from (0.4, 0) over (0.7, 0.5) to (0.4, 1).
                paths[0] = polygonPath(new float[]{0f, 0.4f, 0.7f, 0.4f, 0f}, new float[]{0f, 0f, 0.5f, 1f, 1f});
                paths[1] = polygonPath(new float[]{0.4f, 1f, 1f, 0.4f, 0.7f}, new float[]{0f, 0f, 1f, 1f, 0.5f});
                break;
            default:
                paths = new Path[3];
                // Neighbouring bands share their edges, from 0.25 over 0.45 and from 0.6 over 0.8,
                // so the three tile the square.
                paths[0] = polygonPath(new float[]{0f, 0.25f, 0.45f, 0.25f, 0f}, new float[]{0f, 0f, 0.5f, 1f, 1f});
                paths[1] = polygonPath(new float[]{0.25f, 0.6f, 0.8f, 0.6f, 0.25f, 0.45f}, new float[]{0f, 0f, 0.5f, 1f, 1f, 0.5f});
                paths[2] = polygonPath(new float[]{0.6f, 1f, 1f, 0.6f, 0.8f}, new float[]{0f, 0f, 1f, 1f, 0.5f});
                break;
        }
    }
}
