package helpers;

import app.mask.EdgePoint;
import app.mask.MaskShape;

import java.util.ArrayList;

/**
 * Builds a triangular mask piece from three of the shared corners.
 */
public final class Interpolator {
    /** Adds corners first, second and third to points and wraps the four lists in a shape. */
    public static MaskShape interpolate(int first, ArrayList points, int second, int third, ArrayList outline,
                                        ArrayList cutout, ArrayList images, ArrayList frames) {
        // Appended in the order first, second, third; the caller's list grows by three each call.
        points.add(EdgePoint.fromIndex(first));
        points.add(EdgePoint.fromIndex(second));
        points.add(EdgePoint.fromIndex(third));
        // The shape gets the four lists as the caller passed them.
        return new MaskShape(outline, cutout, images, frames);
    }
}
