package app.mask;

/**
 * A corner of a mask piece: a position in fractions of the grid plus how many blur widths it moves
 * inward (shadowX, shadowY), so that neighbouring pieces leave one blur of gap between them.
 */
public final class EdgePoint {
    /** Blur multiplier of a corner on a 45 degree edge: half a blur across the edge plus one. */
    public static final double DIAGONAL = 1.0 + Math.sqrt(2.0) / 2.0;
    /** Blur multiplier of the centre where two 45 degree edges meet. */
    public static final double CENTRE = Math.sqrt(2.0) / 2.0;

    /**
     * The shared corners, by index: 0-3 the grid corners (clockwise from top-left); 4-15 the
     * corners of the four triangles the two diagonals cut (top, right, bottom, left, three each:
     * the two outer corners clockwise, then the centre); 16-23 the middles of the sides, one for
     * the piece on each side of the split (top left/right, right upper/lower, bottom right/left,
     * left lower/upper); 24-27 the centre of the four pinwheel pieces of layout 15 (top-left,
     * top-right, bottom-right, bottom-left), each inset across its two slanted edges.
     */
    public static final double[][] TABLE = {
            {0, 0, 1, 1}, {1, 0, -1, 1}, {1, 1, -1, -1}, {0, 1, 1, -1},
            {0, 0, DIAGONAL, 1}, {1, 0, -DIAGONAL, 1}, {0.5, 0.5, 0, -CENTRE},
            {1, 0, -1, DIAGONAL}, {1, 1, -1, -DIAGONAL}, {0.5, 0.5, CENTRE, 0},
            {1, 1, -DIAGONAL, -1}, {0, 1, DIAGONAL, -1}, {0.5, 0.5, 0, CENTRE},
            {0, 0, 1, DIAGONAL}, {0, 1, 1, -DIAGONAL}, {0.5, 0.5, -CENTRE, 0},
            {0.5, 0, -0.5, 1}, {0.5, 0, 0.5, 1}, {1, 0.5, -1, -0.5}, {1, 0.5, -1, 0.5},
            {0.5, 1, 0.5, -1}, {0.5, 1, -0.5, -1}, {0, 0.5, 1, 0.5}, {0, 0.5, 1, -0.5},
            // the pinwheel's slanted edges meet at right angles in the centre: half a blur along
            // each edge's unit vector, e.g. (-0.35, -0.15) / |(0.1, 0.25)| / 2 for the top-left
            {0.5, 0.5, -0.65, -0.2785}, {0.5, 0.5, 0.2785, -0.65}, {0.5, 0.5, 0.65, 0.2785}, {0.5, 0.5, -0.2785, 0.65}};

    public double fractionX;
    public double fractionY;
    /**
     * The shift is shadow times the blur width. For example, shadowX -1 moves the top-right grid
     * corner one blur left.
     */
    public double shadowX;
    public double shadowY;

    public EdgePoint(double fractionX, double fractionY, double shadowX, double shadowY) {
        this.fractionX = fractionX;
        this.fractionY = fractionY;
        this.shadowX = shadowX;
        this.shadowY = shadowY;
    }

    /**
     * Widens float values; the result is the same as with the double constructor.
     */
    public EdgePoint(float fractionX, float fractionY, float shadowX, float shadowY) {
        this((double) fractionX, (double) fractionY, (double) shadowX, (double) shadowY);
    }

    /** A new point for one of the shared corners (0..27) of TABLE. */
    public static EdgePoint fromIndex(int index) {
        // An index outside 0..27 throws. Each call returns a new point, so changing it leaves
        // TABLE as it is.
        double[] p = TABLE[index];
        return new EdgePoint(p[0], p[1], p[2], p[3]);
    }
}
