package util;

/**
 * Cell size of the collage layouts: what is left of a span after the gaps, shared by the cells.
 */
public final class Interpolator {

    /**
     * Returns (total - gap * gaps) / cells; for example (gap, 5, 1, 4) is the size of each of 4
     * cells that share the unit square with 5 gaps. The first two factors may come in any order.
     */
    public static float interpolate(float gap, float gaps, float total, float cells) {
        // Example: gap 0.02 with 5 gaps in total 1 and 4 cells gives (1 - 0.1) / 4 = 0.225. Zero
        // cells gives infinity or NaN.
        return (total - gap * gaps) / cells;
    }
}
