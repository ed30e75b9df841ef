package app.shapes;

import android.graphics.Path;

/**
 * A cross and the four corners around it as the second piece: variant 0 is an upright cross, any
 * other value a diagonal one.
 */
public final class CrossIcon extends BaseIcon {
    public final int variant;

    public CrossIcon(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void buildPaths(int width, int height) {
        super.buildPaths(width, height);
        paths = new Path[2];
        if (variant == 0) {
            // Arms 0.3 wide, through the middle of each side.
            paths[0] = polygonPath(new float[]{0.35f, 0.65f, 0.65f, 1f, 1f, 0.65f, 0.65f, 0.35f, 0.35f, 0f, 0f, 0.35f},
                    new float[]{0f, 0f, 0.35f, 0.35f, 0.65f, 0.65f, 1f, 1f, 0.65f, 0.65f, 0.35f, 0.35f});
            // The four 0.35 squares fill the corners beside the arms: 0.35 + 0.3 + 0.35 = 1.
            paths[1] = quarterSquare(0f, 0f);
            // addPath merges the squares into one path, so all four are a single piece with one
            // mask value.
            paths[1].addPath(quarterSquare(0.65f, 0f));
            paths[1].addPath(quarterSquare(0f, 0.65f));
            paths[1].addPath(quarterSquare(0.65f, 0.65f));
        } else {
            // The diagonals, 0.2 wide at the corners; the four side triangles are the second piece.
            paths[0] = polygonPath(new float[]{0f, 0.2f, 0.5f, 0.8f, 1f, 1f, 0.7f, 1f, 1f, 0.8f, 0.5f, 0.2f, 0f, 0f, 0.3f, 0f},
                    new float[]{0f, 0f, 0.3f, 0f, 0f, 0.2f, 0.5f, 0.8f, 1f, 1f, 0.7f, 1f, 1f, 0.8f, 0.5f, 0.2f});
            // The side triangles at top, right, bottom and left, each 0.5 wide along its side with
            // its tip 0.25 in.
            paths[1] = polygonPath(new float[]{0.25f, 0.75f, 0.5f}, new float[]{0f, 0f, 0.25f});
            paths[1].addPath(polygonPath(new float[]{1f, 1f, 0.75f}, new float[]{0.25f, 0.75f, 0.5f}));
            paths[1].addPath(polygonPath(new float[]{0.75f, 0.25f, 0.5f}, new float[]{1f, 1f, 0.75f}));
            paths[1].addPath(polygonPath(new float[]{0f, 0f, 0.25f}, new float[]{0.75f, 0.25f, 0.5f}));
        }
    }

    private Path quarterSquare(float x, float y) {
        return polygonPath(new float[]{x, x + 0.35f, x + 0.35f, x}, new float[]{y, y, y + 0.35f, y + 0.35f});
    }
}
