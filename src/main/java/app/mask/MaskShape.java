/*
 * Builds and paints the pieces of split masks. buildPieces turns a layout number into a list of
 * MaskShape objects, each placed in fractions of the target size and made of a filled polygon, an
 * erased polygon, drawn bitmaps and erased bitmaps. draw paints one shape with the caller's paint:
 * it fills the outline and images, then switches the paint to DST_OUT to erase the cutout and
 * frames, and restores the paint's earlier transfer mode before returning. Every coordinate is
 * shifted by a blur distance, the larger target side times BlenderResources.blurRatio, scaled by
 * per-point multipliers so that filled parts shrink away from their edges and erased parts grow.
 * computeBounds repeats the fill geometry against BlenderResources.gridWidth and gridHeight, and
 * caches the result in the instance until one of those three shared values changes.
 */
package app.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.Lordenia.BlenderPhotoEditor.R;

import app.editor.BlenderResources;

import helpers.Interpolator;

import app.util.ListHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one piece of a layout. Each of the four lists below may be null or empty, and
 * draw and computeBounds then skip that part. Coordinates in the lists are fractions of the
 * target, and each point or bitmap edge carries a multiplier that says how many blur widths it
 * moves and in which direction.
 */
public final class MaskShape {
    public static Bitmap bitmap;
    public static Canvas canvas;
    public static Paint paint = new Paint();
    /**
     * Kept as a float, so expressions such as (sqrt2 - 1.0F) * 0.5 are computed in float and
     * widened to double when passed to EdgePoint. That product is about 0.2071, sqrt2 * 0.5 + 0.5
     * is about 1.2071, and 2.0F / sqrt2 is about 1.4142.
     */
    public static float sqrt2 = (float) Math.sqrt(2.0);
    /**
     * Used by layouts 38 to 42: sqrt5 / 4 is about 0.559, sqrt5 / 4 + 1 is about 1.559, and sqrt5
     * / 2 + 1 is about 2.118.
     */
    public static double sqrt5 = Math.sqrt(5.0);

    public List outline = null;       //  polygon points filled with the paint
    public List cutout = null;        //  polygon points erased from the result
    public List images = null;        //  bitmaps drawn with the paint
    public List frames = null;        //  bitmaps erased from the result

    public float cachedScale = -1;  //  blur ratio the cached bounds were computed for
    public int cachedWidth = -1;  //  width the cached bounds were computed for
    public int cachedHeight = -1;  //  height the cached bounds were computed for
    /**
     * computeBounds returns this same object rather than a copy. A caller that keeps the reference
     * sees it rewritten on the next recompute, and any change the caller makes to it alters the
     * cached answer.
     */
    public RectF cachedBounds = new RectF();

    /**
     * Returns a new list of pieces for a layout number from 0 to 63. Any other number reaches the
     * default and gets an empty list. Pieces are added to ret in the order each case builds them.
     * Many cases hand the list they have been filling, together with ret, to a helper, then keep
     * filling whatever list that helper returns. Each assignment back to points or pieces
     * therefore starts the data for the next piece.
     */
    public static ArrayList buildPieces(int type) {
        ArrayList ret = new ArrayList();
        switch (type) {
            // Layout 0 builds two polygons that share the center vertex with mirrored x offsets.
            // On the target, their vertices at the center are therefore one blur apart: one sits
            // half a blur left of center and the other half a blur right. A final piece comes from
            // Interpolator with the indices 12, 10 and 11.
            case 0: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(16));
                // This center vertex is moved left by half a blur and up by (√2 − 1) / 2, about
                // 0.207 blur. Measured in blur units, that offset lies half a blur from a vertical
                // line and half a blur from the line y = −x: (0.5 + 0.207) / √2 ≈ 0.5.
                points.add(new EdgePoint(0.5, 0.5, -0.5, (sqrt2 - 1.0F) * -0.5));
                points.add(EdgePoint.fromIndex(14));
                // The filled list is passed to EntryBatch together with ret. The list it returns
                // receives the next polygon's points.
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(17));
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(8));
                // This mirrors the earlier center vertex in x. The offset (0.5, −0.207) is half a
                // blur from a vertical line and, since (0.5 + 0.207) / √2 ≈ 0.5, also half a blur
                // from the line y = x.
                points.add(new EdgePoint(0.5, 0.5, 0.5, (sqrt2 - 1.0F) * -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                // The last piece is whatever Interpolator returns. It gets the list returned by
                // the previous step in both of its list positions, and ret receives it directly.
                ret.add(Interpolator.interpolate(12, points, 10, 11, points, null, null, null));
                return ret;
            }
            // Layout 1 starts with an Interpolator piece from the indices 6, 4 and 5, then builds
            // two polygons. Their center vertex has a positive y offset, which flips layout 0's
            // offsets vertically.
            case 1: {
                ArrayList points = new ArrayList();
                // The empty points list fills both list positions of the Interpolator call.
                // ListHelper receives ret and that result, and the list it returns holds the next
                // polygon.
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(6, points, 4, 5, points, null, null, null));
                points.add(EdgePoint.fromIndex(21));
                points.add(EdgePoint.fromIndex(3));
                points.add(EdgePoint.fromIndex(13));
                // The offset (−0.5, 0.207) is half a blur from a vertical line and, since (0.5 +
                // 0.207) / √2 ≈ 0.5, half a blur from the line y = x.
                points.add(new EdgePoint(0.5, 0.5, -0.5, (sqrt2 - 1.0F) * 0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(20));
                points.add(new EdgePoint(0.5, 0.5, 0.5, (sqrt2 - 1.0F) * 0.5));
                points.add(EdgePoint.fromIndex(7));
                // The last polygon goes to EntryCollector rather than EntryBatch. Its return value
                // is ignored because the case returns ret immediately afterwards.
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 2 follows layout 1's pattern with different indices. The x and y offsets of
            // the center vertex are swapped, so each polygon's center vertex keeps half a blur
            // from a horizontal line.
            case 2: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(9, points, 7, 8, points, null, null, null));
                points.add(EdgePoint.fromIndex(23));
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(5));
                // The offset (−0.207, −0.5) is half a blur from a horizontal line and, since
                // (0.207 + 0.5) / √2 ≈ 0.5, half a blur from the line y = −x.
                points.add(new EdgePoint(0.5, 0.5, (sqrt2 - 1.0F) * -0.5, -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(EdgePoint.fromIndex(22));
                points.add(new EdgePoint(0.5, 0.5, (sqrt2 - 1.0F) * -0.5, 0.5));
                points.add(EdgePoint.fromIndex(10));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 3 has the same structure as layout 2 with positive offsets at the center
            // vertex. The pair of polygons therefore keeps the same one-blur spacing, turned the
            // other way.
            case 3: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(15, points, 13, 14, points, null, null, null));
                points.add(EdgePoint.fromIndex(19));
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(11));
                // The offset (0.207, 0.5) is half a blur from a horizontal line and half a blur
                // from the line y = −x, because 0.707 / √2 ≈ 0.5.
                points.add(new EdgePoint(0.5, 0.5, (sqrt2 - 1.0F) * 0.5, 0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(18));
                points.add(new EdgePoint(0.5, 0.5, (sqrt2 - 1.0F) * 0.5, -0.5));
                points.add(EdgePoint.fromIndex(4));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 4 builds its first piece directly from four indexed points, with no cutout,
            // images or frames. It then adds two polygons that meet at the center and a final
            // Interpolator piece.
            case 4: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(18));
                points.add(EdgePoint.fromIndex(23));
                // The constructor stores the points list itself. The list ListHelper returns must
                // therefore be the one filled next, or the first shape's outline would change.
                points = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, null));
                points.add(EdgePoint.fromIndex(22));
                // The offset (−1.207, 0.5) moves the center vertex half a blur down from a
                // horizontal line. Since (−1.207 + 0.5) / √2 ≈ −0.5, it is also half a blur from
                // the line y = −x.
                points.add(new EdgePoint(0.5, 0.5, -0.5 - sqrt2 * 0.5, 0.5));
                points.add(EdgePoint.fromIndex(14));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                // The mirror of the previous center offset: (1.207, 0.5) is half a blur from a
                // horizontal line and, since (1.207 − 0.5) / √2 ≈ 0.5, half a blur from the line y
                // = x.
                points.add(new EdgePoint(0.5, 0.5, sqrt2 * 0.5 + 0.5, 0.5));
                points.add(EdgePoint.fromIndex(19));
                points.add(EdgePoint.fromIndex(8));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                ret.add(Interpolator.interpolate(12, points, 10, 11, points, null, null, null));
                return ret;
            }
            // Layout 5 flips layout 4's center offsets vertically. The Interpolator piece comes
            // first and a plain four-point outline comes last.
            case 5: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(4, points, 5, 6, points, null, null, null));
                points.add(EdgePoint.fromIndex(13));
                // The offset (−1.207, −0.5) is half a blur from a horizontal line and, since
                // (−1.207 + 0.5) / √2 ≈ −0.5, half a blur from the line y = x.
                points.add(new EdgePoint(0.5, 0.5, -0.5 - sqrt2 * 0.5, -0.5));
                points.add(EdgePoint.fromIndex(23));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.5, 0.5, sqrt2 * 0.5 + 0.5, -0.5));
                points.add(EdgePoint.fromIndex(7));
                points.add(EdgePoint.fromIndex(18));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(22));
                points.add(EdgePoint.fromIndex(19));
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(3));
                // The last outline is stored in a MaskShape built here and added straight to ret,
                // with no helper call.
                ret.add(new MaskShape(points, null, null, null));
                return ret;
            }
            // Layout 6 builds left and right polygons, each with a rectangular notch whose corners
            // sit at x 0.2 or 0.8 and y 0.25 or 0.75. A third polygon then fills the rectangle
            // that the two notches leave between them.
            case 6: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(16));
                points.add(new EdgePoint(0.5, 0.25, -0.5, -0.5));
                // 0.20000000298023224 is exactly the float 0.2F widened to double, and
                // 0.800000011920929 is 0.8F. These points therefore match the 0.2F and 0.8F
                // corners used by rectPolygon in other layouts.
                points.add(new EdgePoint(0.20000000298023224, 0.25, -0.5, -0.5));
                points.add(new EdgePoint(0.20000000298023224, 0.75, -0.5, 0.5));
                points.add(new EdgePoint(0.5, 0.75, -0.5, 0.5));
                points.add(EdgePoint.fromIndex(21));
                points.add(EdgePoint.fromIndex(3));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(20));
                points.add(new EdgePoint(0.5, 0.75, 0.5, 0.5));
                points.add(new EdgePoint(0.800000011920929, 0.75, 0.5, 0.5));
                points.add(new EdgePoint(0.800000011920929, 0.25, 0.5, -0.5));
                points.add(new EdgePoint(0.5, 0.25, 0.5, -0.5));
                points.add(EdgePoint.fromIndex(17));
                points.add(EdgePoint.fromIndex(1));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                // These four points and offsets are what rectPolygon(0.2F, 0.25F, 0.8F, 0.75F)
                // would produce. The offsets are 0.5 toward the inside at every corner, because no
                // side lies on the target edge.
                points.add(new EdgePoint(0.20000000298023224, 0.25, 0.5, 0.5));
                points.add(new EdgePoint(0.800000011920929, 0.25, -0.5, 0.5));
                points.add(new EdgePoint(0.800000011920929, 0.75, -0.5, -0.5));
                points.add(new EdgePoint(0.20000000298023224, 0.75, 0.5, -0.5));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            case 7: {
                // Layout 7 fills the top and bottom halves, erases the central rectangle from
                // each, and fills that rectangle with a third piece. On a 1000 by 800 target with
                // blurRatio 0.02, the blur is 20. The hole's left edge is at 200 − 10 = 190 and
                // the center fill starts at 200 + 10 = 210, so a one-blur gap surrounds the fill.
                ret.add(new MaskShape(rectPolygon(0.0F, 0.0F, 1.0F, 0.5F), rectPolygon(0.2F, 0.25F, 0.8F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.0F, 0.5F, 1.0F, 1.0F), rectPolygon(0.2F, 0.25F, 0.8F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.2F, 0.25F, 0.8F, 0.75F), null, null, null));
                return ret;
            }
            // Layout 8 fills a left strip and a right strip, each 0.2 wide, and draws two bitmaps
            // in each strip's corners. A final piece fills the central rectangle.
            case 8: {
                ArrayList pieces = new ArrayList();
                // bitmapPiece(0, 0, 0.53, 0.25) gives a midpoint of (0.265, 0.125) and a span of
                // 0.53 by 0.25. Its left and top lie on the target edge and move in by a full
                // blur, while its right and bottom move in by half. The right-hand bitmaps start
                // at 0.47, so the two sides overlap from 0.47 to 0.53.
                pieces.add(bitmapPiece(0.0F, 0.0F, 0.53F, 0.25F, R.drawable.mask_sp8_1));
                pieces.add(bitmapPiece(0.0F, 0.75F, 0.53F, 1.0F, R.drawable.mask_sp8_1));
                // The left strip takes the two bitmaps as its images. Drawing images also triggers
                // the edge-strip erase in draw when blur is positive.
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.2F, 1.0F), null, pieces, null));
                pieces.add(bitmapPiece(0.47F, 0.0F, 1.0F, 0.25F, R.drawable.mask_sp8_2));
                pieces.add(bitmapPiece(0.47F, 0.75F, 1.0F, 1.0F, R.drawable.mask_sp8_2));
                ret.add(new MaskShape(rectPolygon(0.8F, 0.0F, 1.0F, 1.0F), null, pieces, null));
                // The centre rectangle fills the space between the strips. Its corners come from
                // rectPolygon and are all inset by half a blur.
                ret.add(new MaskShape(rectPolygon(0.2F, 0.25F, 0.8F, 0.75F), null, null, null));
                return ret;
            }
            // Layout 9 fills the left and right halves with the central round piece erased from
            // each, then adds a third shape whose only content is that piece, drawn as an image.
            case 9: {
                ArrayList pieces = new ArrayList();
                // rectPiece takes two corners, so this erases the round mask inscribed in the square
                // from 0.25 to 0.75 in both axes.
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                // As a frame, the piece is erased with its blur offsets subtracted, so the hole is
                // larger than the piece that the last shape draws.
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 1.0F), null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 1.0F), null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                // With outline null, this shape only draws the piece and then erases the edge
                // strips. Its piece has anchorMode 0. On a 1000 by 800 target, a span of 0.5
                // measures 0.5 × 800 = 400 on both axes, giving a 400 by 400 square centred at
                // (500, 400) before the blur inset.
                ret.add(new MaskShape(null, null, pieces, null));
                return ret;
            }
            // Layout 10 builds two triangles from three indexed points each. Each triangle erases
            // the central piece, and a third shape draws the piece.
            case 10: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(13));
                points.add(EdgePoint.fromIndex(10));
                points.add(EdgePoint.fromIndex(3));
                ArrayList pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                // The first triangle takes the pieces list as its frames. The constructor keeps
                // that list, so the list is not reused for later shapes.
                points = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, pieces));
                points.add(EdgePoint.fromIndex(4));
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(8));
                // A fresh list is created for the second triangle's frames. Adding to the old list
                // would also change the first triangle, which holds the same list object.
                pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                // This time the list ListHelper returns becomes the images of the last shape
                // instead of another outline.
                pieces = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                ret.add(new MaskShape(null, null, pieces, null));
                return ret;
            }
            // Layout 11 splits the target into left and right polygons along a zigzag edge. The
            // zigzag alternates between x 0.45 and 0.55 at y 0.1, 0.3, 0.5, 0.7 and 0.9.
            case 11: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(16));
                // On the left polygon every zigzag vertex moves half a blur left. Its y offset
                // falls from 0.8 to −0.8 in steps of 0.4 down the edge. The right polygon uses the
                // same y offsets with +0.5 in x, so the two zigzags stay one blur apart.
                points.add(new EdgePoint(0.45, 0.1, -0.5, 0.8));
                points.add(new EdgePoint(0.55, 0.3, -0.5, 0.4));
                points.add(new EdgePoint(0.45, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.55, 0.7, -0.5, -0.4));
                points.add(new EdgePoint(0.45, 0.9, -0.5, -0.8));
                points.add(EdgePoint.fromIndex(21));
                points.add(EdgePoint.fromIndex(3));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                // The right polygon repeats the zigzag vertices in the same top-to-bottom order
                // between its two indexed points.
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(17));
                points.add(new EdgePoint(0.45, 0.1, 0.5, 0.8));
                points.add(new EdgePoint(0.55, 0.3, 0.5, 0.4));
                points.add(new EdgePoint(0.45, 0.5, 0.5, 0.0));
                points.add(new EdgePoint(0.55, 0.7, 0.5, -0.4));
                points.add(new EdgePoint(0.45, 0.9, 0.5, -0.8));
                points.add(EdgePoint.fromIndex(20));
                points.add(EdgePoint.fromIndex(2));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 12 is layout 11 turned on its side. The zigzag alternates between y 0.55 and
            // 0.45 at x 0.1 to 0.9, and the top and bottom polygons move those vertices by −0.5
            // and +0.5 blur in y.
            case 12: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(23));
                // The x offsets run from 0.8 down to −0.8 in steps of 0.4, the same values as
                // layout 11's y offsets.
                points.add(new EdgePoint(0.1, 0.55, 0.8, -0.5));
                points.add(new EdgePoint(0.3, 0.45, 0.4, -0.5));
                points.add(new EdgePoint(0.5, 0.55, 0.0, -0.5));
                points.add(new EdgePoint(0.7, 0.45, -0.4, -0.5));
                points.add(new EdgePoint(0.9, 0.55, -0.8, -0.5));
                points.add(EdgePoint.fromIndex(18));
                points.add(EdgePoint.fromIndex(1));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(EdgePoint.fromIndex(22));
                points.add(new EdgePoint(0.1, 0.55, 0.8, 0.5));
                points.add(new EdgePoint(0.3, 0.45, 0.4, 0.5));
                points.add(new EdgePoint(0.5, 0.55, 0.0, 0.5));
                points.add(new EdgePoint(0.7, 0.45, -0.4, 0.5));
                points.add(new EdgePoint(0.9, 0.55, -0.8, 0.5));
                points.add(EdgePoint.fromIndex(19));
                points.add(EdgePoint.fromIndex(2));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 13 builds two side-by-side bitmap pieces through PieceList.addBitmap. Each
            // time, the same list fills both list positions, and the list returned by ListHelper
            // goes into the second call.
            case 13: {
                ArrayList pieces = new ArrayList();
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.0F, 0.0F, 0.56F, 1.0F, R.drawable.mask_sp13_1, pieces,
                        null, null, pieces, null));
                // The x ranges passed, 0 to 0.56 and 0.4466667 to 1, overlap by about 0.113 around
                // the middle.
                ret.add(PieceList.addBitmap(0.4466667F, 0.0F, 1.0F, 1.0F, R.drawable.mask_sp13_2,
                        pieces, null, null, pieces, null));
                return ret;
            }
            // Layout 14 is layout 13 turned on its side. The two y ranges, 0 to 0.56 and 0.4466667
            // to 1, overlap by about 0.113.
            case 14: {
                ArrayList pieces = new ArrayList();
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.0F, 0.0F, 1.0F, 0.56F, R.drawable.mask_sp14_1, pieces,
                        null, null, pieces, null));
                ret.add(PieceList.addBitmap(0.0F, 0.4466667F, 1.0F, 1.0F, R.drawable.mask_sp14_2,
                        pieces, null, null, pieces, null));
                return ret;
            }
            // Layout 15 builds four quadrilaterals around the center. Each one has one corner
            // index, one indexed point in the middle, and two explicit points that it shares with
            // a neighbouring polygon.
            case 15: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(16));
                // The point (0.4, 0.25) appears here with offset (−0.5, 0.5) and again in the
                // second polygon with (0.5, 0.5). Its two copies therefore sit one blur apart in
                // x. The points (0.75, 0.4), (0.6, 0.75) and (0.25, 0.6) are paired the same way.
                points.add(new EdgePoint(0.4, 0.25, -0.5, 0.5));
                points.add(EdgePoint.fromIndex(24));
                points.add(new EdgePoint(0.25, 0.6, 0.5, -0.5));
                points.add(EdgePoint.fromIndex(23));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(18));
                points.add(new EdgePoint(0.75, 0.4, -0.5, -0.5));
                points.add(EdgePoint.fromIndex(25));
                points.add(new EdgePoint(0.4, 0.25, 0.5, 0.5));
                points.add(EdgePoint.fromIndex(17));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(20));
                points.add(new EdgePoint(0.6, 0.75, 0.5, -0.5));
                points.add(EdgePoint.fromIndex(26));
                points.add(new EdgePoint(0.75, 0.4, -0.5, 0.5));
                points.add(EdgePoint.fromIndex(19));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(EdgePoint.fromIndex(22));
                points.add(new EdgePoint(0.25, 0.6, 0.5, 0.5));
                points.add(EdgePoint.fromIndex(27));
                points.add(new EdgePoint(0.6, 0.75, -0.5, -0.5));
                points.add(EdgePoint.fromIndex(21));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 16 places four bitmaps around the center. Each spans 0.5 by 0.63, or 0.63 by
            // 0.5, and overlaps its neighbour by 0.13 along its long side. For example, the first
            // reaches y 0.63 and the fourth starts at y 0.5.
            case 16: {
                ArrayList pieces = new ArrayList();
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.0F, 0.0F, 0.5F, 0.63F, R.drawable.mask_sp16_1, pieces,
                        null, null, pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.37F, 0.0F, 1.0F, 0.5F, R.drawable.mask_sp16_2, pieces,
                        null, null, pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, 0.37F, 1.0F, 1.0F, R.drawable.mask_sp16_3, pieces,
                        null, null, pieces, null));
                ret.add(PieceList.addBitmap(0.0F, 0.5F, 0.63F, 1.0F, R.drawable.mask_sp16_4, pieces,
                        null, null, pieces, null));
                return ret;
            }
            // Layout 17 builds four triangles from indexed points. Each triangle erases the
            // central piece, and a fifth shape draws that piece.
            case 17: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(6));
                points.add(EdgePoint.fromIndex(4));
                points.add(EdgePoint.fromIndex(5));
                ArrayList pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, pieces));
                points.add(EdgePoint.fromIndex(9));
                points.add(EdgePoint.fromIndex(7));
                points.add(EdgePoint.fromIndex(8));
                // A new frames list is made before each triangle. Every triangle must keep its own
                // list, because the constructor stores the reference.
                pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, pieces));
                points.add(EdgePoint.fromIndex(12));
                points.add(EdgePoint.fromIndex(10));
                points.add(EdgePoint.fromIndex(11));
                pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, pieces));
                points.add(EdgePoint.fromIndex(15));
                points.add(EdgePoint.fromIndex(13));
                points.add(EdgePoint.fromIndex(14));
                pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                // After the fourth triangle, the returned list holds the central piece for the
                // final image-only shape.
                pieces = ListHelper.collectAndReset(ret, new MaskShape(points, null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                ret.add(new MaskShape(null, null, pieces, null));
                return ret;
            }
            // Layout 18 fills the four quadrants, erases the central square from each, and fills
            // that square with a fifth piece. Each quadrant has two sides on the target edge,
            // inset by a full blur, and two inner sides, inset by half.
            case 18: {
                ret.add(new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 0.5F), rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 0.5F), rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.5F, 0.5F, 1.0F, 1.0F), rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.0F, 0.5F, 0.5F, 1.0F), rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null, null));
                return ret;
            }
            // Layout 19 fills the left and right halves and erases a diamond from each. The
            // diamond's vertices are (0.5, 0.25), (0.75, 0.5), (0.5, 0.75) and (0.25, 0.5). The
            // same four points are then passed as the last entry.
            case 19: {
                ArrayList points = new ArrayList();
                // Each diamond vertex's offset points toward the diamond's centre, for example (0,
                // 0.5) for the top vertex. As a cutout the offsets are subtracted, so the erased
                // diamond reaches half a blur beyond each vertex.
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 1.0F), points, null, null));
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 1.0F), points, null, null));
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 20 fills the left and right halves and erases the pentagon bitmap from each.
            // The last piece draws that bitmap through PieceList.addBitmap.
            case 20: {
                ArrayList pieces = new ArrayList();
                // The bitmap spans 0.2 to 0.8 on both axes with a midpoint of (0.5, 0.5). None of
                // its sides lies on 0 or 1, so every side gets the half-blur multiplier.
                pieces.add(bitmapPiece(0.2F, 0.2F, 0.8F, 0.8F, R.drawable.mask_pentagon));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 1.0F), null, null, pieces));
                pieces.add(bitmapPiece(0.2F, 0.2F, 0.8F, 0.8F, R.drawable.mask_pentagon));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 1.0F), null, null, pieces));
                ret.add(PieceList.addBitmap(0.2F, 0.2F, 0.8F, 0.8F, R.drawable.mask_pentagon, pieces,
                        null, null, pieces, null));
                return ret;
            }
            // Layout 21 is layout 9 extended to four quadrants. Each quadrant erases the central
            // round piece, and a fifth image-only shape draws it.
            case 21: {
                ArrayList pieces = new ArrayList();
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 0.5F), null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 0.5F), null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.5F, 1.0F, 1.0F), null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.5F, 0.5F, 1.0F), null, null, pieces));
                pieces.add(rectPiece(0.25F, 0.25F, 0.75F, 0.75F));
                ret.add(new MaskShape(null, null, pieces, null));
                return ret;
            }
            // Layout 22 fills the four quadrants and erases the same diamond from each, as layout
            // 19 does for two halves. The diamond points are passed on their own at the end.
            case 22: {
                ArrayList points = new ArrayList();
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 0.5F), points, null, null));
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 0.5F), points, null, null));
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.5F, 0.5F, 1.0F, 1.0F), points, null, null));
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.5F, 0.5F, 1.0F), points, null, null));
                points.add(new EdgePoint(0.5, 0.25, 0.0, 0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points.add(new EdgePoint(0.5, 0.75, 0.0, -0.5));
                points.add(new EdgePoint(0.25, 0.5, 0.5, 0.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 23 builds four indexed triangles, each with the central square as a polygon
            // cutout instead of a bitmap frame. A fifth piece fills that square.
            case 23: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(6));
                points.add(EdgePoint.fromIndex(4));
                points.add(EdgePoint.fromIndex(5));
                // rectPolygon is called again for every shape, so no two shapes share a cutout
                // list.
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                points.add(EdgePoint.fromIndex(9));
                points.add(EdgePoint.fromIndex(7));
                points.add(EdgePoint.fromIndex(8));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                points.add(EdgePoint.fromIndex(12));
                points.add(EdgePoint.fromIndex(10));
                points.add(EdgePoint.fromIndex(11));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                points.add(EdgePoint.fromIndex(15));
                points.add(EdgePoint.fromIndex(13));
                points.add(EdgePoint.fromIndex(14));
                ret.add(new MaskShape(points, rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null));
                ret.add(new MaskShape(rectPolygon(0.25F, 0.25F, 0.75F, 0.75F), null, null, null));
                return ret;
            }
            // Layout 24 fills two overlapping two-thirds squares, each with a triangle of indexed
            // points erased. It then fills the two one-third corner squares that those squares
            // leave uncovered.
            case 24: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(4));
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(8));
                // For this square, the left side at 0 gets multiplier 1 and the bottom at 1 gets
                // −1. The top at 0.3333333 gets 0.5 and the right at 0.6666667 gets −0.5, because
                // only values exactly equal to 0 or 1 count as target edges.
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.3333333F, 0.6666667F, 1.0F), points, null, null));
                points.add(EdgePoint.fromIndex(13));
                points.add(EdgePoint.fromIndex(10));
                points.add(EdgePoint.fromIndex(3));
                ret.add(new MaskShape(rectPolygon(0.3333333F, 0.0F, 1.0F, 0.6666667F), points, null, null));
                ret.add(new MaskShape(rectPolygon(0.0F, 0.0F, 0.3333333F, 0.3333333F), null, null, null));
                ret.add(new MaskShape(rectPolygon(0.6666667F, 0.6666667F, 1.0F, 1.0F), null, null, null));
                return ret;
            }
            // Layout 25 mirrors layout 24 across the other diagonal. Two two-thirds squares have
            // indexed triangles erased, and two one-third squares sit in the remaining corners.
            case 25: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(11));
                points.add(EdgePoint.fromIndex(7));
                points.add(EdgePoint.fromIndex(2));
                points = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 0.6666667F, 0.6666667F), points, null, null));
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(5));
                points.add(EdgePoint.fromIndex(14));
                ret.add(new MaskShape(rectPolygon(0.3333333F, 0.3333333F, 1.0F, 1.0F), points, null, null));
                ret.add(new MaskShape(rectPolygon(0.0F, 0.6666667F, 0.3333333F, 1.0F), null, null, null));
                ret.add(new MaskShape(rectPolygon(0.6666667F, 0.0F, 1.0F, 0.3333333F), null, null, null));
                return ret;
            }
            // Layout 26 fills the whole target with two round corner pieces erased, at the
            // bottom-left and the top-right. Two image-only shapes then draw each corner piece on
            // its own.
            case 26: {
                ArrayList pieces = new ArrayList();
                // This round mask on a corner extends past the target by half. Only the part inside
                // the target takes effect.
                pieces.add(rectPiece(-0.5F, 0.5F, 0.5F, 1.5F));
                // rectPiece(0.5, −0.5, 1.5, 0.5) has its midpoint at (1, 0), the top-right corner.
                // Neither of its extreme values equals 0 or 1, so every side uses the half-blur
                // multiplier.
                pieces.add(rectPiece(0.5F, -0.5F, 1.5F, 0.5F));
                // The outline is the full rectangle, inset by a full blur on all four sides.
                pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 1.0F, 1.0F), null, null, pieces));
                pieces.add(rectPiece(-0.5F, 0.5F, 0.5F, 1.5F));
                // The second shape draws only the bottom-left piece. Parts beyond the target fall
                // off the canvas, and computeBounds clamps them.
                pieces = ListHelper.collectAndReset(ret, new MaskShape(null, null, pieces, null));
                pieces.add(rectPiece(0.5F, -0.5F, 1.5F, 0.5F));
                ret.add(new MaskShape(null, null, pieces, null));
                return ret;
            }
            // Layouts 27 to 33 are built only from Interpolator calls, each with three indices and
            // the same list in both list positions. Each list returned by ListHelper feeds the
            // next call, and the last result is added to ret directly.
            case 27: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(6, points, 4, 5, points, null, null, null));
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(9, points, 7, 8, points, null, null, null));
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(12, points, 10, 11, points, null, null, null));
                ret.add(Interpolator.interpolate(15, points, 13, 14, points, null, null, null));
                return ret;
            }
            case 28: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(0, points, 5, 14, points, null, null, null));
                ret.add(Interpolator.interpolate(7, points, 2, 11, points, null, null, null));
                return ret;
            }
            case 29: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(13, points, 10, 3, points, null, null, null));
                ret.add(Interpolator.interpolate(4, points, 1, 8, points, null, null, null));
                return ret;
            }
            case 30: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(4, points, 5, 6, points, null, null, null));
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(13, points, 14, 15, points, null, null, null));
                ret.add(Interpolator.interpolate(7, points, 2, 11, points, null, null, null));
                return ret;
            }
            case 31: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(4, points, 5, 6, points, null, null, null));
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(7, points, 8, 9, points, null, null, null));
                ret.add(Interpolator.interpolate(13, points, 10, 3, points, null, null, null));
                return ret;
            }
            case 32: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(0, points, 5, 14, points, null, null, null));
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(7, points, 8, 9, points, null, null, null));
                ret.add(Interpolator.interpolate(10, points, 11, 12, points, null, null, null));
                return ret;
            }
            case 33: {
                ArrayList points = new ArrayList();
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(10, points, 11, 12, points, null, null, null));
                points = ListHelper.collectAndReset(ret, Interpolator.interpolate(13, points, 14, 15, points, null, null, null));
                ret.add(Interpolator.interpolate(4, points, 1, 8, points, null, null, null));
                return ret;
            }
            // Layouts 34 to 37 each build two triangles from indexed points, erase one quarter
            // square from both, and fill that quarter with a third piece. Only the quarter's
            // position changes between the four layouts.
            case 34: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(5));
                points.add(EdgePoint.fromIndex(14));
                // The quarter from 0.5 to 1 across and 0 to 0.5 down has its top and right sides
                // on the target edge. As a cutout, it therefore grows by a full blur there and by
                // half a blur on its inner sides.
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.5F, 0.0F, 1.0F, 0.5F), null, null));
                points.add(EdgePoint.fromIndex(7));
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(11));
                ret.add(new MaskShape(points, rectPolygon(0.5F, 0.0F, 1.0F, 0.5F), null, null));
                ret.add(new MaskShape(rectPolygon(0.5F, 0.0F, 1.0F, 0.5F), null, null, null));
                return ret;
            }
            case 35: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(4));
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(8));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.0F, 0.0F, 0.5F, 0.5F), null, null));
                points.add(EdgePoint.fromIndex(13));
                points.add(EdgePoint.fromIndex(10));
                points.add(EdgePoint.fromIndex(3));
                ret.add(new MaskShape(points, rectPolygon(0.0F, 0.0F, 0.5F, 0.5F), null, null));
                ret.add(new MaskShape(rectPolygon(0.0F, 0.0F, 0.5F, 0.5F), null, null, null));
                return ret;
            }
            case 36: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(5));
                points.add(EdgePoint.fromIndex(14));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.0F, 0.5F, 0.5F, 1.0F), null, null));
                points.add(EdgePoint.fromIndex(7));
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(11));
                ret.add(new MaskShape(points, rectPolygon(0.0F, 0.5F, 0.5F, 1.0F), null, null));
                ret.add(new MaskShape(rectPolygon(0.0F, 0.5F, 0.5F, 1.0F), null, null, null));
                return ret;
            }
            case 37: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(4));
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(8));
                points = ListHelper.collectAndReset(ret, new MaskShape(points, rectPolygon(0.5F, 0.5F, 1.0F, 1.0F), null, null));
                points.add(EdgePoint.fromIndex(13));
                points.add(EdgePoint.fromIndex(10));
                points.add(EdgePoint.fromIndex(3));
                ret.add(new MaskShape(points, rectPolygon(0.5F, 0.5F, 1.0F, 1.0F), null, null));
                ret.add(new MaskShape(rectPolygon(0.5F, 0.5F, 1.0F, 1.0F), null, null, null));
                return ret;
            }
            // Layout 38 builds three polygons whose inner vertices sit on the left edge at y 0.5
            // or on the right edge at y 0 and y 1. Their offsets are built from sqrt5.
            case 38: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                // The offset (1, −0.559) moves this left-edge vertex a full blur inward and about
                // 0.559 blur up. The paired vertex in the next polygon uses (1, +0.559).
                points.add(new EdgePoint(0.0, 0.5, 1.0, -sqrt5 / 4.0));
                // The x offset −(√5 / 2 + 1) is about −2.118. It pulls this vertex on the top edge
                // well to the left while moving it a full blur down.
                points.add(new EdgePoint(1.0, 0.0, -(sqrt5 / 2.0 + 1.0), 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.0, 0.5, 1.0, sqrt5 / 4.0));
                points.add(new EdgePoint(1.0, 0.0, -1.0, sqrt5 / 4.0 + 1.0));
                points.add(new EdgePoint(1.0, 0.5, -1.0, -sqrt5 / 4.0));
                points.add(new EdgePoint(0.0, 1.0, 1.0, -(sqrt5 / 4.0 + 1.0)));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(1.0, 0.5, -1.0, sqrt5 / 4.0));
                points.add(new EdgePoint(0.0, 1.0, sqrt5 / 2.0 + 1.0, -1.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 39 mirrors layout 38 left to right. The split vertices sit on the right edge
            // at y 0.5 and on the left edge at the corners, with the same sqrt5 offsets reversed
            // in x.
            case 39: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(1));
                points.add(new EdgePoint(1.0, 0.5, -1.0, -sqrt5 / 4.0));
                points.add(new EdgePoint(0.0, 0.0, sqrt5 / 2.0 + 1.0, 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(1.0, 0.5, -1.0, sqrt5 / 4.0));
                points.add(new EdgePoint(0.0, 0.0, 1.0, sqrt5 / 4.0 + 1.0));
                points.add(new EdgePoint(0.0, 0.5, 1.0, -sqrt5 / 4.0));
                points.add(new EdgePoint(1.0, 1.0, -1.0, -(sqrt5 / 4.0 + 1.0)));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.0, 0.5, 1.0, sqrt5 / 4.0));
                points.add(new EdgePoint(1.0, 1.0, -(sqrt5 / 2.0 + 1.0), -1.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 40 is layout 38 with x and y swapped. The split vertices sit on the top edge
            // at x 0.5 and on the bottom edge at x 0 and 1.
            case 40: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(new EdgePoint(0.5, 0.0, -sqrt5 / 4.0, 1.0));
                points.add(new EdgePoint(0.0, 1.0, 1.0, -(sqrt5 / 2.0 + 1.0)));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.5, 0.0, sqrt5 / 4.0, 1.0));
                points.add(new EdgePoint(0.0, 1.0, sqrt5 / 4.0 + 1.0, -1.0));
                points.add(new EdgePoint(0.5, 1.0, -sqrt5 / 4.0, -1.0));
                points.add(new EdgePoint(1.0, 0.0, -(sqrt5 / 4.0 + 1.0), 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(0.5, 1.0, sqrt5 / 4.0, -1.0));
                points.add(new EdgePoint(1.0, 0.0, -1.0, sqrt5 / 2.0 + 1.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 41 is layout 40 flipped vertically. The split vertices sit on the bottom edge
            // at x 0.5 and on the top edge at the corners.
            case 41: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.5, 1.0, -sqrt5 / 4.0, -1.0));
                points.add(new EdgePoint(0.0, 0.0, 1.0, sqrt5 / 2.0 + 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.5, 1.0, sqrt5 / 4.0, -1.0));
                points.add(new EdgePoint(0.0, 0.0, sqrt5 / 4.0 + 1.0, 1.0));
                points.add(new EdgePoint(0.5, 0.0, -sqrt5 / 4.0, 1.0));
                points.add(new EdgePoint(1.0, 1.0, -(sqrt5 / 4.0 + 1.0), -1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(new EdgePoint(0.5, 0.0, sqrt5 / 4.0, 1.0));
                points.add(new EdgePoint(1.0, 1.0, -1.0, -(sqrt5 / 2.0 + 1.0)));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 42 builds two outer triangles from the bottom midpoint to the top corners,
            // and a middle triangle between them with its apex at the bottom midpoint.
            case 42: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.5, 1.0, -sqrt5 / 4.0, -1.0));
                points.add(new EdgePoint(0.0, 0.0, 1.0, sqrt5 / 2.0 + 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.0, 0.0, sqrt5 / 4.0 + 1.0, 1.0));
                points.add(new EdgePoint(1.0, 0.0, -(sqrt5 / 4.0 + 1.0), 1.0));
                // The middle triangle's apex moves straight up by about 2.118 blur, with no x
                // offset, because the triangle is symmetric about x 0.5.
                points.add(new EdgePoint(0.5, 1.0, 0.0, -(sqrt5 / 2.0 + 1.0)));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(0.5, 1.0, sqrt5 / 4.0, -1.0));
                points.add(new EdgePoint(1.0, 0.0, -1.0, sqrt5 / 2.0 + 1.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 43 builds three polygons: two corner triangles at the top-left and
            // bottom-right, and a band between them whose edges run from (0.5, 0) to (0, 0.5) and
            // from (0.5, 1) to (1, 0.5).
            case 43: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                // On the corner triangle, (0.5, 0) moves about 1.207 blur left and a full blur
                // down. On the band, the same point moves about 0.207 right and one down. The two
                // copies are therefore about 1.414 blur apart in x.
                points.add(new EdgePoint(0.5, 0.0, -(sqrt2 + 1.0F) / 2.0F, 1.0));
                points.add(new EdgePoint(0.0, 0.5, 1.0, -(sqrt2 + 1.0F) / 2.0F));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(new EdgePoint(0.5, 0.0, (sqrt2 - 1.0F) / 2.0F, 1.0));
                points.add(new EdgePoint(0.0, 0.5, 1.0, (sqrt2 - 1.0F) / 2.0F));
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.5, 1.0, -(sqrt2 - 1.0F) / 2.0F, -1.0));
                points.add(new EdgePoint(1.0, 0.5, -1.0, -(sqrt2 - 1.0F) / 2.0F));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(0.5, 1.0, (sqrt2 + 1.0F) / 2.0F, -1.0));
                points.add(new EdgePoint(1.0, 0.5, -1.0, (sqrt2 + 1.0F) / 2.0F));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 44 builds four quadrilaterals that all meet at the center. Each one runs from
            // a corner through a point on an edge and through the center.
            case 44: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(new EdgePoint(0.75, 0.0, -0.5, 1.0));
                // The shared center moves half a blur toward each polygon's own quadrant: (−0.5,
                // −0.5), then (0.5, −0.5), (0.5, 0.5) and (−0.5, 0.5). The four copies end up one
                // blur apart on each axis.
                points.add(new EdgePoint(0.5, 0.5, -0.5, -0.5));
                points.add(new EdgePoint(0.0, 0.25, 1.0, -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(new EdgePoint(1.0, 0.75, -1.0, -0.5));
                points.add(new EdgePoint(0.5, 0.5, 0.5, -0.5));
                points.add(new EdgePoint(0.75, 0.0, 0.5, 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(0.25, 1.0, 0.5, -1.0));
                points.add(new EdgePoint(0.5, 0.5, 0.5, 0.5));
                points.add(new EdgePoint(1.0, 0.75, -1.0, 0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.0, 0.25, 1.0, 0.5));
                points.add(new EdgePoint(0.5, 0.5, -0.5, 0.5));
                points.add(new EdgePoint(0.25, 1.0, -0.5, -1.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 45 is layout 44 with the edge points mirrored, at 0.25 instead of 0.75 and
            // the reverse, so the pinwheel turns the other way.
            case 45: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(new EdgePoint(0.25, 0.0, -0.5, 1.0));
                points.add(new EdgePoint(0.5, 0.5, -0.5, -0.5));
                points.add(new EdgePoint(0.0, 0.75, 1.0, -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(new EdgePoint(1.0, 0.25, -1.0, -0.5));
                points.add(new EdgePoint(0.5, 0.5, 0.5, -0.5));
                points.add(new EdgePoint(0.25, 0.0, 0.5, 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(0.75, 1.0, 0.5, -1.0));
                points.add(new EdgePoint(0.5, 0.5, 0.5, 0.5));
                points.add(new EdgePoint(1.0, 0.25, -1.0, 0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.0, 0.75, 1.0, 0.5));
                points.add(new EdgePoint(0.5, 0.5, -0.5, 0.5));
                points.add(new EdgePoint(0.75, 1.0, -0.5, -1.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 46 builds four image-only entries. Each draws one bitmap and erases the same
            // bitmap at the next position in the cycle (0.5, 0), (1, 0.5), (0.5, 1), (0, 0.5) and
            // back to (0.5, 0).
            case 46: {
                ArrayList pieces = new ArrayList();
                pieces.add(new ImagePiece(0.5F, 0.0F, 1.0F, 1.0F, 2131231227));
                ArrayList frames = new ArrayList();
                frames.add(new ImagePiece(1.0F, 0.5F, 1.0F, 1.0F, 2131231227));
                // With no outline or cutout, EntryBatch receives the images and frames lists. Each
                // list is then replaced: the returned list becomes the next images, and a new list
                // becomes the next frames.
                pieces = EntryBatch.addEntry(null, null, pieces, frames, ret);
                pieces.add(new ImagePiece(1.0F, 0.5F, 1.0F, 1.0F, 2131231227));
                frames = new ArrayList();
                frames.add(new ImagePiece(0.5F, 1.0F, 1.0F, 1.0F, 2131231227));
                pieces = EntryBatch.addEntry(null, null, pieces, frames, ret);
                pieces.add(new ImagePiece(0.5F, 1.0F, 1.0F, 1.0F, 2131231227));
                frames = new ArrayList();
                frames.add(new ImagePiece(0.0F, 0.5F, 1.0F, 1.0F, 2131231227));
                pieces = EntryBatch.addEntry(null, null, pieces, frames, ret);
                pieces.add(new ImagePiece(0.0F, 0.5F, 1.0F, 1.0F, 2131231227));
                frames = new ArrayList();
                frames.add(new ImagePiece(0.5F, 0.0F, 1.0F, 1.0F, 2131231227));
                EntryCollector.addEntry(null, null, pieces, frames, ret);
                return ret;
            }
            // Layout 47 fills the whole target with four bitmaps erased, each centred on a corner.
            // Four image-only pieces then draw one corner bitmap each.
            case 47: {
                ArrayList frames = new ArrayList();
                frames.add(bitmapPiece(-0.5F, -0.5F, 0.5F, 0.5F, 2131231227));
                frames.add(bitmapPiece(0.5F, -0.5F, 1.5F, 0.5F, 2131231227));
                frames.add(bitmapPiece(0.5F, 0.5F, 1.5F, 1.5F, 2131231227));
                frames.add(bitmapPiece(-0.5F, 0.5F, 0.5F, 1.5F, 2131231227));
                // bitmapPiece(−0.5, −0.5, 0.5, 0.5) has its midpoint at the top-left corner (0, 0)
                // and a span of 1. Neither −0.5 nor 0.5 equals 0 or 1, so each side gets the
                // half-blur multiplier.
                ArrayList pieces = ListHelper.collectAndReset(ret, new MaskShape(rectPolygon(0.0F, 0.0F, 1.0F, 1.0F), null, null, frames));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(-0.5F, -0.5F, 0.5F, 0.5F, 2131231227, pieces, null, null,
                        pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, -0.5F, 1.5F, 0.5F, 2131231227, pieces, null, null,
                        pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, 0.5F, 1.5F, 1.5F, 2131231227, pieces, null, null,
                        pieces, null));
                ret.add(PieceList.addBitmap(-0.5F, 0.5F, 0.5F, 1.5F, 2131231227, pieces, null, null,
                        pieces, null));
                return ret;
            }
            // Layout 48 is a single piece that draws one heart bitmap over the whole target.
            case 48: {
                ArrayList pieces = new ArrayList();
                ret.add(PieceList.addBitmap(0.0F, 0.0F, 1.0F, 1.0F, R.drawable.mask_heart, pieces,
                        null, null, pieces, null));
                return ret;
            }
            // Layout 49 draws two heart bitmaps. The first is passed 0.5 to 1 on both axes and the
            // second 0 to 0.85, so they overlap between 0.5 and 0.85.
            case 49: {
                ArrayList pieces = new ArrayList();
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, 0.5F, 1.0F, 1.0F, R.drawable.mask_heart, pieces, null,
                        null, pieces, null));
                ret.add(PieceList.addBitmap(0.0F, 0.0F, 0.85F, 0.85F, R.drawable.mask_heart, pieces,
                        null, null, pieces, null));
                return ret;
            }
            // Layout 50 is a single piece that draws one star bitmap over the whole target.
            case 50: {
                ArrayList pieces = new ArrayList();
                ret.add(PieceList.addBitmap(0.0F, 0.0F, 1.0F, 1.0F, R.drawable.mask_star, pieces, null,
                        null, pieces, null));
                return ret;
            }
            // Layout 51 creates two image-only entries with ImagePiece directly. Their first
            // values, 0.3233333 and 0.6766667, sum to 1, so they sit symmetrically about x 0.5.
            // With the third value, 0.6466666, as the span, the left piece runs from 0 to 0.6467
            // and the right from 0.3533 to 1.
            case 51: {
                ArrayList pieces = new ArrayList();
                pieces.add(new ImagePiece(0.3233333F, 0.5F, 0.6466666F, 1.0F, R.drawable.mask_sp51_1));
                pieces = EntryBatch.addEntry(null, null, pieces, null, ret);
                pieces.add(new ImagePiece(0.6766667F, 0.5F, 0.6466666F, 1.0F, R.drawable.mask_sp51_2));
                EntryCollector.addEntry(null, null, pieces, null, ret);
                return ret;
            }
            // Layout 52 builds five polygons around points at x 1/3, y 0.2 and 0.8, and a point at
            // (0.75, 0.5). Shared vertices carry opposite offsets in neighbouring polygons.
            case 52: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(new EdgePoint(0.5, 0.0, sqrt2 * -0.5, 1.0));
                // 0.3333333432674408 is the float 1/3 widened to double. This vertex appears again
                // in the second and fourth polygons with other offsets.
                points.add(new EdgePoint(0.3333333432674408, 0.20000000298023224, -0.5, -0.5));
                points.add(new EdgePoint(0.0, 0.25, 1.0, -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.3333333432674408, 0.20000000298023224, -0.5, 0.5));
                points.add(new EdgePoint(0.0, 0.25, 1.0, 0.5));
                points.add(new EdgePoint(0.0, 0.75, 1.0, -0.5));
                points.add(new EdgePoint(0.3333333432674408, 0.800000011920929, -0.5, -0.5));
                points.add(new EdgePoint(0.75, 0.5, -0.5, 0.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(new EdgePoint(0.0, 0.75, 1.0, 0.5));
                points.add(new EdgePoint(0.3333333432674408, 0.800000011920929, -0.5, 0.5));
                points.add(new EdgePoint(0.5, 1.0, sqrt2 * -0.5, -1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(new EdgePoint(0.5, 0.0, 0.5, 1.0));
                points.add(new EdgePoint(0.3333333432674408, 0.20000000298023224, 0.5, 0.0));
                points.add(new EdgePoint(0.75, 0.5, 0.5, -0.5));
                points.add(EdgePoint.fromIndex(18));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(new EdgePoint(0.5, 1.0, 0.5, -1.0));
                points.add(new EdgePoint(0.3333333432674408, 0.800000011920929, 0.5, 0.0));
                points.add(new EdgePoint(0.75, 0.5, 0.5, 0.5));
                points.add(EdgePoint.fromIndex(19));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 53 builds four outer triangles, each along one edge, and a central
            // quadrilateral made of the triangles' inner vertices.
            case 53: {
                ArrayList points = new ArrayList();
                // Corner offsets of 2 along the edge and 1 across it push this corner two blurs
                // along the top edge and one blur down.
                points.add(new EdgePoint(0.0F, 0.0F, 2.0F, 1.0F));
                points.add(new EdgePoint(1.0F, 0.0F, -2.0F, 1.0F));
                points.add(new EdgePoint(0.75, 0.35, 0.0, -1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(1.0F, 0.0F, -1.0F, 2.0F));
                points.add(new EdgePoint(1.0F, 1.0F, -1.0F, -2.0F));
                points.add(new EdgePoint(0.65, 0.75, 1.0, 0.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(1.0F, 1.0F, -2.0F, -1.0F));
                points.add(new EdgePoint(0.0F, 1.0F, 2.0F, -1.0F));
                points.add(new EdgePoint(0.25, 0.65, 0.0, 1.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(new EdgePoint(0.0F, 0.0F, 1.0F, 2.0F));
                points.add(new EdgePoint(0.0F, 1.0F, 1.0F, -2.0F));
                points.add(new EdgePoint(0.35, 0.25, -1.0, 0.0));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                // The central quadrilateral's offsets are all 0, so its vertices sit exactly on
                // their fractional positions and are not inset by the blur.
                points.add(new EdgePoint(0.35, 0.25, 0.0, 0.0));
                points.add(new EdgePoint(0.75, 0.35, 0.0, 0.0));
                points.add(new EdgePoint(0.65, 0.75, 0.0, 0.0));
                points.add(new EdgePoint(0.25, 0.65, 0.0, 0.0));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 54 builds four corner pieces and a central hexagon through (0.5, 0.2), (1,
            // 1/3), (1, 2/3), (0.5, 0.8), (0, 2/3) and (0, 1/3).
            case 54: {
                ArrayList points = new ArrayList();
                points.add(EdgePoint.fromIndex(0));
                points.add(EdgePoint.fromIndex(16));
                points.add(new EdgePoint(0.5, 0.20000000298023224, -0.5, -0.5));
                points.add(new EdgePoint(0.0, 0.3333333432674408, 1.0, -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(1));
                points.add(EdgePoint.fromIndex(17));
                points.add(new EdgePoint(0.5, 0.20000000298023224, 0.5, -0.5));
                points.add(new EdgePoint(1.0, 0.3333333432674408, -1.0, -0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(2));
                points.add(EdgePoint.fromIndex(20));
                points.add(new EdgePoint(0.5, 0.800000011920929, 0.5, 0.5));
                points.add(new EdgePoint(1.0, 0.6666666865348816, -1.0, 0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                points.add(EdgePoint.fromIndex(3));
                points.add(EdgePoint.fromIndex(21));
                points.add(new EdgePoint(0.5, 0.800000011920929, -0.5, 0.5));
                points.add(new EdgePoint(0.0, 0.6666666865348816, 1.0, 0.5));
                points = EntryBatch.addEntry(points, null, null, null, ret);
                // The hexagon's vertices on the left and right edges move a full blur inward. Its
                // top and bottom vertices move half a blur, vertically only.
                points.add(new EdgePoint(0.5, 0.20000000298023224, 0.0, 0.5));
                points.add(new EdgePoint(1.0, 0.3333333432674408, -1.0, 0.5));
                points.add(new EdgePoint(1.0, 0.6666666865348816, -1.0, -0.5));
                points.add(new EdgePoint(0.5, 0.800000011920929, 0.0, -0.5));
                points.add(new EdgePoint(0.0, 0.6666666865348816, 1.0, -0.5));
                points.add(new EdgePoint(0.0, 0.3333333432674408, 1.0, 0.5));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layout 55 uses the four-argument ImagePiece constructor, with no resource, at (0, 0)
            // and then at (1, 1). Both are sized 2 / √2 ≈ 1.414.
            case 55: {
                ArrayList pieces = new ArrayList();
                pieces.add(new ImagePiece(0.0F, 0.0F, 2.0F / sqrt2, 2.0F / sqrt2));
                pieces = EntryBatch.addEntry(null, null, pieces, null, ret);
                pieces.add(new ImagePiece(1.0F, 1.0F, 2.0F / sqrt2, 2.0F / sqrt2));
                EntryCollector.addEntry(null, null, pieces, null, ret);
                return ret;
            }
            // Layout 56 uses four bitmaps. The top pair is passed 0 to 0.66 and 0.5 to 1 across,
            // and the bottom pair 0 to 0.5 and 0.34 to 1. Each pair overlaps by 0.16 on opposite
            // sides of the middle.
            case 56: {
                ArrayList pieces = new ArrayList();
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.0F, 0.0F, 0.66F, 0.5F, R.drawable.mask_sp56_1, pieces,
                        null, null, pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, 0.0F, 1.0F, 0.5F, R.drawable.mask_sp56_2, pieces,
                        null, null, pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.0F, 0.5F, 0.5F, 1.0F, R.drawable.mask_sp56_3, pieces,
                        null, null, pieces, null));
                ret.add(PieceList.addBitmap(0.34F, 0.5F, 1.0F, 1.0F, R.drawable.mask_sp56_4, pieces,
                        null, null, pieces, null));
                return ret;
            }
            // Layout 57 fills the four quadrants with two bitmaps. The top-left and bottom-right
            // quadrants use the first, and the other two use the second.
            case 57: {
                ArrayList pieces = new ArrayList();
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.0F, 0.0F, 0.5F, 0.5F, R.drawable.mask_sp57_1, pieces,
                        null, null, pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, 0.0F, 1.0F, 0.5F, R.drawable.mask_sp57_2, pieces,
                        null, null, pieces, null));
                pieces = ListHelper.collectAndReset(ret,
                        PieceList.addBitmap(0.5F, 0.5F, 1.0F, 1.0F, R.drawable.mask_sp57_1, pieces,
                        null, null, pieces, null));
                ret.add(PieceList.addBitmap(0.0F, 0.5F, 0.5F, 1.0F, R.drawable.mask_sp57_2, pieces,
                        null, null, pieces, null));
                return ret;
            }
            // Layout 58 is a single piece that draws one bitmap over the whole target.
            case 58: {
                ArrayList pieces = new ArrayList();
                ret.add(PieceList.addBitmap(0.0F, 0.0F, 1.0F, 1.0F, 2131231227, pieces, null, null,
                        pieces, null));
                return ret;
            }
            // Layouts 59, 60 and 61 are a single polygon each: an upward triangle, a downward
            // triangle and a diamond. Every vertex moves a full blur inward on each axis where it
            // has an offset.
            case 59: {
                ArrayList points = new ArrayList();
                points.add(new EdgePoint(0.5F, 0.1F, 0.0F, 1.0F));
                points.add(new EdgePoint(0.1F, 0.9F, 1.0F, -1.0F));
                points.add(new EdgePoint(0.9F, 0.9F, -1.0F, -1.0F));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            case 60: {
                ArrayList points = new ArrayList();
                points.add(new EdgePoint(0.5F, 0.9F, 0.0F, -1.0F));
                points.add(new EdgePoint(0.1F, 0.1F, 1.0F, 1.0F));
                points.add(new EdgePoint(0.9F, 0.1F, -1.0F, 1.0F));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            case 61: {
                ArrayList points = new ArrayList();
                points.add(new EdgePoint(0.5F, 0.1F, 0.0F, 1.0F));
                points.add(new EdgePoint(0.9F, 0.5F, -1.0F, 0.0F));
                points.add(new EdgePoint(0.5F, 0.9F, 0.0F, -1.0F));
                points.add(new EdgePoint(0.1F, 0.5F, 1.0F, 0.0F));
                EntryCollector.addEntry(points, null, null, null, ret);
                return ret;
            }
            // Layouts 62 and 63 are a single image-only piece using a three-argument ImagePiece
            // constructor. The two float values are swapped between the two layouts.
            case 62: {
                ArrayList pieces = new ArrayList();
                pieces.add(new ImagePiece(R.drawable.mask_hexagonal_1, 0.783F, 0.9F));
                EntryCollector.addEntry(null, null, pieces, null, ret);
                return ret;
            }
            case 63: {
                ArrayList pieces = new ArrayList();
                pieces.add(new ImagePiece(R.drawable.mask_hexagonal_2, 0.9F, 0.783F));
                EntryCollector.addEntry(null, null, pieces, null, ret);
                return ret;
            }
            // Any layout number outside 0 to 63 returns the still-empty list, with no error.
            default:
                return ret;
        }
    }

    /**
     * Stores the four lists as given, with no copy, so later changes to a list show up in this
     * shape. Any of them may be null.
     */
    public MaskShape(ArrayList outline, ArrayList cutout, ArrayList images, ArrayList frames) {
        this.outline = outline;
        this.cutout = cutout;
        this.images = images;
        this.frames = frames;
    }

    /**
     * Builds an erasing or drawing piece from two corners: the first pair is the top-left and the
     * second pair the bottom-right. The piece gets their midpoint and span, and anchorMode 0. For
     * example, (0.25, 0.25, 0.75, 0.75) gives a midpoint of (0.5, 0.5) and a span of 0.5.
     */
    public static ImagePiece rectPiece(float centerX, float centerY, float width, float height) {
        ImagePiece ret = new ImagePiece((width + centerX) / 2, (height + centerY) / 2, width - centerX, height - centerY, 2131231227);
        // Each side that lies exactly on the target edge, at 0 or 1, gets a multiplier of 1
        // inward. Inner sides get 0.5. Two neighbouring pieces therefore leave one blur between
        // them, the same margin an outer side keeps from the edge.
        ret.leftScale = centerX == 0 ? 1 : 0.5f;
        ret.topScale = centerY == 0 ? 1 : 0.5f;
        ret.rightScale = width == 1 ? -1 : -0.5f;
        ret.bottomScale = height == 1 ? -1 : -0.5f;
        // anchorMode 0 makes draw and computeBounds measure both spans against the shorter target
        // side, so the piece keeps its aspect ratio.
        ret.anchorMode = 0;
        return ret;
    }

    /**
     * Works the same way as rectPiece, from corners, with the given drawable, but leaves
     * anchorMode as ImagePiece sets it.
     */
    public static ImagePiece bitmapPiece(float centerX, float centerY, float width, float height, int bitmapRes) {
        ImagePiece ret = new ImagePiece((width + centerX) / 2, (height + centerY) / 2, width - centerX, height - centerY, bitmapRes);
        ret.leftScale = centerX == 0 ? 1 : 0.5f;
        ret.topScale = centerY == 0 ? 1 : 0.5f;
        ret.rightScale = width == 1 ? -1 : -0.5f;
        ret.bottomScale = height == 1 ? -1 : -0.5f;
        return ret;
    }

    /**
     * Returns the four corners of a rectangle, given as two corners, in order: top-left,
     * top-right, bottom-right, bottom-left. Each corner carries an offset of 1 on sides at the
     * target edge and 0.5 on inner sides, pointing into the rectangle. On a 1000 by 800 target
     * with a blur of 20, rectPolygon(0, 0.5, 1, 1) fills from (20, 410) to (980, 780).
     */
    public static ArrayList rectPolygon(float centerX, float centerY, float width, float height) {
        ArrayList ret = new ArrayList();
        ret.add(new EdgePoint((double) centerX, (double) centerY, centerX == 0 ? 1.0 : 0.5, centerY == 0 ? 1.0 : 0.5));
        ret.add(new EdgePoint((double) width, (double) centerY, width == 1 ? -1.0 : -0.5, centerY == 0 ? 1.0 : 0.5));
        ret.add(new EdgePoint((double) width, (double) height, width == 1 ? -1.0 : -0.5, height == 1 ? -1.0 : -0.5));
        ret.add(new EdgePoint((double) centerX, (double) height, centerX == 0 ? 1.0 : 0.5, height == 1 ? -1.0 : -0.5));
        return ret;
    }

    /**
     * Paints this piece into canvas, starting from the canvas origin; re supplies only its width
     * and height, and its left and top are not added. The paint's transfer mode is changed twice,
     * and each time it is restored to the value it had before.
     */
    public final void draw(Canvas canvas, RectF re, Paint paint) {
        float blurRatio = BlenderResources.blurRatio;
        // blur is in pixels. A 1000 by 800 target with blurRatio 0.02 gives max(1000, 800) × 0.02
        // = 20.
        float blur = Math.max(re.width(), re.height()) * blurRatio;

        if (outline != null && outline.size() > 0) {
            Path path = new Path();
            // Each outline point lands at its fraction of the target plus blur times its offset,
            // so a positive offset moves it right or down. The point (0.2, 0.25) with offset (0.5,
            // 0.5) lands at (210, 210) on a 1000 by 800 target with a blur of 20.
            path.moveTo((float) (re.width() * ((EdgePoint) outline.get(0)).fractionX + blur * ((EdgePoint) outline.get(0)).shadowX),
                    (float) (re.height() * ((EdgePoint) outline.get(0)).fractionY + blur * ((EdgePoint) outline.get(0)).shadowY));
            for (int r = 1; r < outline.size(); r++) {
                path.lineTo((float) (re.width() * ((EdgePoint) outline.get(r)).fractionX + blur * ((EdgePoint) outline.get(r)).shadowX),
                        (float) (re.height() * ((EdgePoint) outline.get(r)).fractionY + blur * ((EdgePoint) outline.get(r)).shadowY));
            }

            // The path is closed by drawing a line back to the first point rather than by calling
            // close.
            path.lineTo((float) (re.width() * ((EdgePoint) outline.get(0)).fractionX + blur * ((EdgePoint) outline.get(0)).shadowX),
                    (float) (re.height() * ((EdgePoint) outline.get(0)).fractionY + blur * ((EdgePoint) outline.get(0)).shadowY));
            canvas.drawPath(path, paint);
        }

        // Bitmaps are stretched into their computed rectangles, which may extend past the target.
        // Anything outside the canvas is simply not drawn.
        if (images != null && images.size() > 0) {
            for (ImagePiece s : (List<ImagePiece>) images) {
                RectF rect = new RectF();
                //  anchor mode 0 scales the piece by the shorter side
                float unitX = s.anchorMode == 0 ? Math.min(re.width(), re.height()) : re.width();
                float unitY = s.anchorMode == 0 ? Math.min(re.width(), re.height()) : re.height();
                // Inner sides add blur times the piece's scale, which points inward. For a piece
                // with x 0.5, width 0.5, anchorMode 0 and leftScale 0.5 on a 1000 by 800 target
                // with a blur of 20, left = 500 − 0.25 × 800 + 10 = 310 and right = 690.
                rect.left = re.width() * s.x - s.width / 2 * unitX + blur * s.leftScale;
                rect.top = re.height() * s.y - s.height / 2 * unitY + blur * s.topScale;
                rect.right = s.width / 2 * unitX + re.width() * s.x + blur * s.rightScale;
                rect.bottom = s.height / 2 * unitY + re.height() * s.y + blur * s.bottomScale;
                // The whole source bitmap is mapped onto the rectangle, so the bitmap's own aspect
                // ratio is not preserved.
                canvas.drawBitmap(s.bitmap, new Rect(0, 0, s.bitmap.getWidth(), s.bitmap.getHeight()),
                        rect, paint);
            }

            //  erase a blur-wide strip along each edge
            if (blur > 0) {
                // With DST_OUT, each strip removes what has already been drawn, in proportion to
                // the paint's alpha. The strips run only when this shape has images.
                Xfermode p = paint.getXfermode();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Path pth = new Path();

                // The four strips are blur wide and cover the left, top, right and bottom borders
                // of the area from (0, 0) to the target size. Bitmap parts stretched into those
                // borders are removed.
                pth.moveTo(0, 0);
                pth.lineTo(0, re.height());
                pth.lineTo(blur, re.height());
                pth.lineTo(blur, 0);
                pth.lineTo(0, 0);
                canvas.drawPath(pth, paint);

                pth = new Path();
                pth.moveTo(0, 0);
                pth.lineTo(re.width(), 0);
                pth.lineTo(re.width(), blur);
                pth.lineTo(0, blur);
                pth.lineTo(0, 0);
                canvas.drawPath(pth, paint);

                pth = new Path();
                pth.moveTo(re.width(), 0);
                pth.lineTo(re.width(), re.height());
                pth.lineTo(re.width() - blur, re.height());
                pth.lineTo(re.width() - blur, 0);
                pth.lineTo(re.width(), 0);
                canvas.drawPath(pth, paint);

                pth = new Path();
                pth.moveTo(0, re.height());
                pth.lineTo(re.width(), re.height());
                pth.lineTo(re.width(), re.height() - blur);
                pth.lineTo(0, re.height() - blur);
                pth.lineTo(0, re.height());
                canvas.drawPath(pth, paint);

                // Restoring the saved mode lets the cutout step below, and the caller, get the
                // paint back as it was.
                paint.setXfermode(p);
            }
        }

        //  cut out the cutout polygon and the frame bitmaps
        {
            // This block always runs, even when both lists are empty. The mode is set and then
            // restored.
            Xfermode p1 = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            if (cutout != null && cutout.size() > 0) {
                Path pth = new Path();
                // Cutout points subtract the offset, so the erased polygon grows outward where the
                // outline would shrink. On a 1000 by 800 target with a blur of 20, the corner
                // (0.2, 0.25) with offset (0.5, 0.5) erases from (190, 190).
                pth.moveTo((float) (re.width() * ((EdgePoint) cutout.get(0)).fractionX - blur * ((EdgePoint) cutout.get(0)).shadowX),
                        (float) (re.height() * ((EdgePoint) cutout.get(0)).fractionY - blur * ((EdgePoint) cutout.get(0)).shadowY));
                for (int i = 1; i < cutout.size(); i++) {
                    pth.lineTo((float) (re.width() * ((EdgePoint) cutout.get(i)).fractionX - blur * ((EdgePoint) cutout.get(i)).shadowX),
                            (float) (re.height() * ((EdgePoint) cutout.get(i)).fractionY - blur * ((EdgePoint) cutout.get(i)).shadowY));
                }
                pth.lineTo((float) (re.width() * ((EdgePoint) cutout.get(0)).fractionX - blur * ((EdgePoint) cutout.get(0)).shadowX),
                        (float) (re.height() * ((EdgePoint) cutout.get(0)).fractionY - blur * ((EdgePoint) cutout.get(0)).shadowY));
                canvas.drawPath(pth, paint);
            }

            if (frames != null && frames.size() > 0) {
                for (ImagePiece s : (List<ImagePiece>) frames) {
                    RectF rect = new RectF();
                    float unitX = s.anchorMode == 0 ? Math.min(re.width(), re.height()) : re.width();
                    float unitY = s.anchorMode == 0 ? Math.min(re.width(), re.height()) : re.height();
                    // Frame rectangles also subtract their scales and so grow. The piece that
                    // fills from 310 to 690 in the image example erases from 290 to 710 as a
                    // frame.
                    rect.left = re.width() * s.x - s.width / 2 * unitX - blur * s.leftScale;
                    rect.top = re.height() * s.y - s.height / 2 * unitY - blur * s.topScale;
                    rect.right = s.width / 2 * unitX + re.width() * s.x - blur * s.rightScale;
                    rect.bottom = s.height / 2 * unitY + re.height() * s.y - blur * s.bottomScale;
                    canvas.drawBitmap(s.bitmap, new Rect(0, 0, s.bitmap.getWidth(), s.bitmap.getHeight()),
                            rect, paint);
                }
            }
            // The caller's paint regains its earlier transfer mode, so drawing the next shape in a
            // list starts in the same state.
            paint.setXfermode(p1);
        }
    }

    /**
     * Returns the area the outline and images can cover, with gridWidth as the width and gridHeight
     * as the height. Cutouts and frames are left out because they only erase. The result is cached
     * until the blur ratio, gridWidth or gridHeight changes.
     */
    public final RectF computeBounds() {
        // The float comparison is exact. cachedScale, cachedWidth and cachedHeight start at −1, so
        // the first call computes the bounds unless the shared values equal those starting values.
        if (BlenderResources.blurRatio == cachedScale
                && cachedWidth == BlenderResources.gridWidth
                && cachedHeight == BlenderResources.gridHeight) {
            return cachedBounds;
        } //  cached bounds are still valid

        // The keys are recorded before computing, so a second call with the same shared values
        // returns the same object unchanged.
        cachedScale = BlenderResources.blurRatio;
        cachedWidth = BlenderResources.gridWidth;
        cachedHeight = BlenderResources.gridHeight;

        // The bounds start inverted: left at the grid width and right at 0. Any point then widens
        // them. A shape with no outline and no images returns left = gridWidth and right = 0.
        cachedBounds.left = BlenderResources.gridWidth;
        cachedBounds.right = 0;
        cachedBounds.top = BlenderResources.gridHeight;
        cachedBounds.bottom = 0;

        // The same formula as blur in draw, with the grid size in place of the target size. The
        // two results agree when the grid and the target are the same size.
        float blur = BlenderResources.blurRatio * Math.max(BlenderResources.gridWidth, BlenderResources.gridHeight);

        if (outline != null && outline.size() > 0) {
            for (EdgePoint e : (List<EdgePoint>) outline) {
                // Outline points use the same fraction-plus-offset formula as draw, so the bounds
                // follow the inset polygon rather than the raw fractions.
                float x = (float) (BlenderResources.gridWidth * e.fractionX + blur * e.shadowX);
                float y = (float) (BlenderResources.gridHeight * e.fractionY + blur * e.shadowY);
                cachedBounds.left = Math.min(cachedBounds.left, x);
                cachedBounds.top = Math.min(cachedBounds.top, y);
                cachedBounds.right = Math.max(cachedBounds.right, x);
                cachedBounds.bottom = Math.max(cachedBounds.bottom, y);
            }
        }

        if (images != null && images.size() > 0) {
            for (ImagePiece s : (List<ImagePiece>) images) {
                RectF rect = new RectF();
                float unitX = s.anchorMode == 0 ? Math.min(BlenderResources.gridWidth, BlenderResources.gridHeight) : BlenderResources.gridWidth;
                float unitY = s.anchorMode == 0 ? Math.min(BlenderResources.gridWidth, BlenderResources.gridHeight) : BlenderResources.gridHeight;
                rect.left = BlenderResources.gridWidth * s.x - s.width / 2 * unitX + blur * s.leftScale;
                rect.top = BlenderResources.gridHeight * s.y - s.height / 2 * unitY + blur * s.topScale;
                // Mirrors the image rectangle in draw, with gridWidth and gridHeight standing in for
                // re's width and height.
                rect.right = s.width / 2 * unitX + s.x * BlenderResources.gridWidth + blur * s.rightScale;
                rect.bottom = s.height / 2 * unitY + s.y * BlenderResources.gridHeight + blur * s.bottomScale;
                cachedBounds.left = Math.min(cachedBounds.left, rect.left);
                cachedBounds.top = Math.min(cachedBounds.top, rect.top);
                cachedBounds.right = Math.max(cachedBounds.right, rect.right);
                cachedBounds.bottom = Math.max(cachedBounds.bottom, rect.bottom);
            }
        }

        // The result is clamped to the grid. Pieces that extend past the target, such as the
        // corner pieces centred on (0, 1), count only up to 0 and the grid size.
        cachedBounds.left = Math.max(0.0F, cachedBounds.left);
        cachedBounds.top = Math.max(0.0F, cachedBounds.top);
        cachedBounds.right = Math.min(BlenderResources.gridWidth, cachedBounds.right);
        cachedBounds.bottom = Math.min(BlenderResources.gridHeight, cachedBounds.bottom);
        // This returns the cached object itself. Its values stay until the blur ratio or the grid
        // size changes.
        return cachedBounds;
    }
}
