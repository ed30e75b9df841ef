package app.mask;

import java.util.ArrayList;

/**
 * Builds a mask piece from one stretched drawable: adds it to a list and wraps the four lists in
 * a shape.
 */
public final class PieceList {
    /**
     * The new piece is part of the returned shape only when addTo is one of the four lists.
     */
    public static MaskShape addBitmap(float left, float top, float right, float bottom, int drawableRes, ArrayList addTo,
                                      ArrayList outline, ArrayList cutout, ArrayList images, ArrayList frames) {
        addTo.add(MaskShape.bitmapPiece(left, top, right, bottom, drawableRes));
        return new MaskShape(outline, cutout, images, frames);
    }
}
