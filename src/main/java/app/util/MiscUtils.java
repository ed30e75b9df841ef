/*
 * Gathers static helpers. One is a binary search over the sorted prefix of an int or long array
 * that returns either the match position or an encoded insertion point. Others are a UTF-8
 * continuation-byte test, shared zero-length arrays, a positional attribute id table, and a
 * one-bit left shift of a 16-byte block with a conditional XOR into its last byte. Most of the
 * code builds fresh lists of Effect objects: createPrimaryTiles returns fixed shape sets per
 * category, while createSecondaryTiles returns collage layouts per category and falls back to
 * addGridCombinations when a category has no fixed set. Both builders end by casting each element
 * to CropOverlay and stamping it with its list position, so any class added to those lists must be
 * a CropOverlay.
 */
package app.util;

import com.Lordenia.BlenderPhotoEditor.R;

import app.effect.Effect;
import app.crop.CropOverlay;

import app.shapes.ArcCircleTiles;
import app.shapes.ArcHalfTiles;
import app.shapes.ArcLeafTiles;
import app.shapes.ArcMorph;
import app.shapes.ArcQuadrantTiles;
import app.shapes.ArcSwirlTiles;
import app.shapes.ArrowIcon;
import app.shapes.ArrowMorph;
import app.shapes.BandSquares;
import app.shapes.BowMorph;
import app.shapes.BurstIcon;
import app.shapes.ChevronIcon;
import app.shapes.ChevronMorph;
import app.shapes.CornerCurveShape;
import app.shapes.CornerIcon;
import app.shapes.CornerTriangle;
import app.shapes.CrossIcon;
import app.shapes.CrossMorph;
import app.shapes.DiamondShape;
import app.shapes.DodecagonDotShape;
import app.shapes.FanShape;
import app.shapes.FlowerIcon;
import app.shapes.HalfPlaneShape;
import app.shapes.HeptaStarMorph;
import app.shapes.MirrorTriangleShape;
import app.shapes.OctagonShape;
import app.shapes.PentaStarMorph;
import app.shapes.PetalIcon;
import app.shapes.PolygonDotShape;
import app.shapes.PolygonGridShape;
import app.shapes.QuarterArcShape;
import app.shapes.SevenPointStarMorph;
import app.shapes.ShapeSplitMorph;
import app.shapes.SlantTriangle;
import app.shapes.SplitCircleShape;
import app.shapes.SplitMorph;
import app.shapes.SplitSquares;
import app.shapes.SquareShape;
import app.shapes.StarIcon;
import app.shapes.StarMorph;
import app.shapes.StepTriangle;
import app.shapes.StrokedDiamondMorph;
import app.shapes.StrokedTriMorph;
import app.shapes.StrokedTriangleMorph;
import app.shapes.SwirlShape;
import app.shapes.TeardropShape;
import app.shapes.TrapezoidTiles;
import app.shapes.TriangleCorner;
import app.shapes.TriangleEdge;
import app.shapes.TriangleFan;
import app.shapes.TriangleOutlineShape;
import app.shapes.WaveIcon;
import app.shapes.WedgeMorph;
import app.shapes.WedgeTiles;

import collage.layout.BlrLayout;
import collage.layout.BrrLayout;
import collage.layout.DiagonalLayout;
import collage.layout.GridLayout;
import collage.layout.LmrLayout;
import collage.layout.PentaDiagonalLayout;
import collage.layout.PentaMixedLayout;
import collage.layout.PentaOffsetBLayout;
import collage.layout.PentaOffsetLayout;
import collage.layout.PentaSplitLayout;
import collage.layout.PentaStackLayout;
import collage.layout.PentaTriBLayout;
import collage.layout.PentaTriLayout;
import collage.layout.PentaWideLayout;
import collage.layout.QuadDiagonalLayout;
import collage.layout.QuadGridLayout;
import collage.layout.QuadStackLayout;
import collage.layout.RectLayoutEight;
import collage.layout.RectLayoutFive;
import collage.layout.RectLayoutFour;
import collage.layout.RectLayoutNine;
import collage.layout.RectLayoutOne;
import collage.layout.RectLayoutSeven;
import collage.layout.RectLayoutSix;
import collage.layout.RectLayoutTen;
import collage.layout.RectLayoutThree;
import collage.layout.RectLayoutTwo;
import collage.layout.ReversedGridLayout;
import collage.layout.StaggeredLayout;
import collage.layout.TlrLayout;
import collage.layout.TriPentaLayout;
import collage.layout.TriSplitLayout;
import collage.layout.TrrLayout;
import collage.layout.UmdLayout;

import java.util.ArrayList;

/**
 * Holds only static members and declares no instance fields.
 */
public class MiscUtils {

    /**
     * Searches the first size entries of array, which must be sorted ascending, for key. It
     * returns the index of a matching entry, or, when none matches, the bitwise complement of the
     * position where key would be inserted, which is negative. Entries past size are ignored. With
     * duplicates, whichever equal entry the halving reaches first is returned, not necessarily the
     * first one. Worked: {2, 5, 9}, size 3, key 6: middle 1 holds 5, so low becomes 2; middle 2
     * holds 9, so high becomes 1; the loop ends and ~2 = -3 is returned.
     */
    public static int binarySearchInts(int[] array, int size, int key) {
        // An empty range (size 0) makes high -1, so the loop is skipped and -1 comes back, meaning
        // "insert at position 0".
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int,
            // because both are non-negative and their true sum fits in 32 unsigned bits.
            int middle = (low + high) >>> 1;
            int middleValue = array[middle];
            if (middleValue < key) {
                low = middle + 1;
            } else {
                // This branch is reached only when middleValue is not less than key, so passing
                // this test means the two are equal.
                if (middleValue <= key) {
                    return middle;
                }
                // Otherwise middleValue is greater than key, so a match can only lie left of
                // middle.
                high = middle - 1;
            }
        }
        // Here low counts the entries smaller than key; low ^ -1 equals -(low + 1), so position 0
        // maps to -1 and a miss is never mistaken for a valid index. A caller recovers the
        // insertion point as -(result) - 1.
        return low ^ -1;
    }

    /**
     * Same search and return convention as binarySearchInts, over the first size entries of a
     * sorted long array; only the element and key types differ, while indexes and the result stay
     * int. Example: {10, 20}, size 2, key 20 returns 1; key 25 moves low past both entries and
     * returns ~2 = -3.
     */
    public static int binarySearchLongs(long[] array, int size, long key) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // Same overflow-free midpoint as in the int version.
            int middle = (low + high) >>> 1;
            long middleValue = array[middle];
            if (middleValue < key) {
                low = middle + 1;
            } else {
                if (middleValue <= key) {
                    return middle;
                }
                high = middle - 1;
            }
        }
        return low ^ -1;
    }

    /**
     * Java bytes are signed, so the bytes 0x80 through 0xBF, the UTF-8 continuation pattern
     * 10xxxxxx, appear as -128 through -65. Any value above -65 is an ASCII byte (0 to 127) or a
     * multi-byte lead byte (0xC0 and up, seen as -64 to -1), and for those the method returns
     * true. Example: 0xC3 is -61, giving true; 0xA9 is -87, giving false.
     */
    public static boolean isNotContinuationByte(byte value) {
        return value > -65;
    }

    /**
     * A zero-length array has no elements to change, so one shared instance can be handed out
     * wherever an empty result is needed instead of allocating a new one each time; the int and
     * long versions below serve the same purpose.
     */
    public static final Object[] emptyObjectArray = new Object[0];

    public static final int[] emptyIntArray = new int[0];

    public static final long[] emptyLongArray = new long[0];

    /**
     * Entries are positional: an index into this array names one attribute, so inserting, removing
     * or reordering an id changes which attribute every later index refers to. The first two ids
     * come from the platform, the rest from the app's own resources.
     */
    public static final int[] cardViewAttrs = {android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};

    /**
     * Appends GridLayout and ReversedGridLayout entries built from row-size arrays whose entries
     * sum to gridSize, using 3, 4 and 5 in turn as the full row size. For each row size it works
     * out how many rows are needed and how much falls in the one short row, then emits one array
     * per possible position of that short row, each as both layout types, so every row size adds 2
     * × rows layouts. The sum holds because rows - 1 full rows plus the short row add back up to
     * gridSize.
     */
    public static void addGridCombinations(int gridSize, ArrayList<Effect> layouts) {
        for (int columns = 3; columns < 6; columns++) {
            // Example gridSize 10, columns 3: 10 / 3 gives 3 full rows and 10 % 3 leaves 1, so
            // rows becomes 4 and the passes yield {1,3,3,3}, {3,1,3,3}, {3,3,1,3} and {3,3,3,1}.
            // With columns 4 they are {2,4,4}, {4,2,4} and {4,4,2}.
            int rows = gridSize / columns;
            int lastRowCount = gridSize % columns;
            // An exact division leaves no short row: the last row is counted as full and rows is
            // not increased. For gridSize 10 and columns 5, every pass yields {5, 5}, so the same
            // pair of layouts is appended twice. A gridSize of 0 gives rows 0 and appends nothing,
            // and a gridSize below the row size yields the single array {gridSize}.
            if (lastRowCount == 0) {
                lastRowCount = columns;
            } else {
                rows++;
            }
            // rowSizes has one slot per row; when rows is 0 it is empty and the loop below never
            // runs.
            int[] rowSizes = new int[rows];
            // The array is refilled with the full row size on every pass before one slot is
            // overwritten, so only the current pass's short row is reduced.
            for (int shortRow = 0; shortRow < rows; shortRow++) {
                for (int row = 0; row < rows; row++) {
                    rowSizes[row] = columns;
                }
                rowSizes[shortRow] = lastRowCount;
                layouts.add(new ReversedGridLayout(rowSizes));
                layouts.add(new GridLayout(rowSizes));
            }
        }
    }

    /**
     * Returns a new list of shape effects for categoryIndex 1 to 5, in a fixed order per category;
     * any other index gives an empty list. Several classes appear in more than one category with
     * different constructor arguments, for example ChevronIcon with 0, 2 and 1 in categories 1, 2
     * and 3.
     */
    public static ArrayList<Effect> createPrimaryTiles(int categoryIndex) {
        // arrayList only aliases tiles: every branch assigns it that same list.
        ArrayList<Effect> arrayList;
        ArrayList<Effect> tiles = new ArrayList<Effect>();
        switch (categoryIndex) {
            case 1 -> {
                tiles.add(new ChevronIcon(0));
                tiles.add(new WaveIcon(0));
                tiles.add(new SplitMorph(0));
                tiles.add(new ArcMorph(0));
                tiles.add(new StarMorph(0));
                tiles.add(new PentaStarMorph(0));
                tiles.add(new HeptaStarMorph(0));
                tiles.add(new SevenPointStarMorph(0));
                arrayList = (tiles);
            }
            case 2 -> {
                tiles.add(new ArrowIcon(1));
                tiles.add(new CrossIcon(1));
                tiles.add(new WedgeMorph(1));
                tiles.add(new ChevronMorph(1));
                tiles.add(new ShapeSplitMorph(1));
                tiles.add(new BowMorph(1));
                tiles.add(new ChevronIcon(2));
                tiles.add(new WaveIcon(2));
                tiles.add(new CrossMorph(0));
                tiles.add(new ArrowMorph(0));
                tiles.add(new ArcQuadrantTiles(0));
                tiles.add(new ArcCircleTiles(0));
                tiles.add(new ArcLeafTiles(0));
                tiles.add(new ArcHalfTiles(0));
                tiles.add(new TrapezoidTiles(0));
                tiles.add(new WedgeTiles(0));
                tiles.add(new ArcSwirlTiles(0));
                tiles.add(new QuarterArcShape(0));
                tiles.add(new PolygonDotShape(0));
                tiles.add(new PolygonGridShape(0));
                tiles.add(new HalfPlaneShape(0));
                tiles.add(new DodecagonDotShape(0));
                tiles.add(new TeardropShape(0));
                tiles.add(new SwirlShape(0));
                tiles.add(new CornerCurveShape(0));
                tiles.add(new PetalIcon(0));
                tiles.add(new ArrowIcon(0));
                tiles.add(new CrossIcon(0));
                arrayList = (tiles);
            }
            case 3 -> {
                tiles.add(new SplitMorph(2));
                tiles.add(new ArcMorph(2));
                tiles.add(new StarMorph(2));
                tiles.add(new PentaStarMorph(2));
                tiles.add(new HeptaStarMorph(2));
                tiles.add(new SevenPointStarMorph(2));
                tiles.add(new CrossMorph(2));
                tiles.add(new ArrowMorph(2));
                tiles.add(new CornerIcon());
                tiles.add(new StrokedTriangleMorph());
                tiles.add(new StrokedDiamondMorph());
                tiles.add(new StrokedTriMorph());
                tiles.add(new WedgeMorph(0));
                tiles.add(new ChevronMorph(0));
                tiles.add(new ShapeSplitMorph(0));
                tiles.add(new BowMorph(0));
                tiles.add(new TriangleFan());
                tiles.add(new TriangleCorner());
                tiles.add(new TriangleEdge());
                tiles.add(new CornerTriangle());
                tiles.add(new ChevronIcon(1));
                tiles.add(new WaveIcon(1));
                tiles.add(new SplitMorph(1));
                tiles.add(new ArcMorph(1));
                tiles.add(new SplitSquares());
                tiles.add(new BandSquares());
                tiles.add(new StepTriangle());
                tiles.add(new SlantTriangle());
                arrayList = (tiles);
            }
            case 4 -> {
                tiles.add(new ArcQuadrantTiles(2));
                tiles.add(new ArcCircleTiles(2));
                tiles.add(new ArcLeafTiles(2));
                tiles.add(new ArcHalfTiles(2));
                tiles.add(new TrapezoidTiles(2));
                tiles.add(new WedgeTiles(2));
                tiles.add(new ArcSwirlTiles(2));
                tiles.add(new QuarterArcShape(2));
                tiles.add(new StarMorph(1));
                tiles.add(new PentaStarMorph(1));
                tiles.add(new HeptaStarMorph(1));
                tiles.add(new SevenPointStarMorph(1));
                tiles.add(new CrossMorph(1));
                tiles.add(new ArrowMorph(1));
                tiles.add(new TriangleOutlineShape());
                tiles.add(new MirrorTriangleShape());
                tiles.add(new ArcQuadrantTiles(1));
                tiles.add(new ArcCircleTiles(1));
                tiles.add(new ArcLeafTiles(1));
                tiles.add(new ArcHalfTiles(1));
                tiles.add(new TrapezoidTiles(1));
                tiles.add(new WedgeTiles(1));
                tiles.add(new ArcSwirlTiles(1));
                tiles.add(new QuarterArcShape(1));
                tiles.add(new PolygonDotShape(1));
                tiles.add(new PolygonGridShape(1));
                tiles.add(new HalfPlaneShape(1));
                tiles.add(new DodecagonDotShape(1));
                tiles.add(new TeardropShape(1));
                tiles.add(new SwirlShape(1));
                tiles.add(new CornerCurveShape(1));
                tiles.add(new PetalIcon(1));
                arrayList = (tiles);
            }
            case 5 -> {
                tiles.add(new FanShape());
                tiles.add(new DiamondShape());
                tiles.add(new SquareShape());
                tiles.add(new OctagonShape());
                tiles.add(new SplitCircleShape());
                tiles.add(new FlowerIcon());
                tiles.add(new StarIcon());
                tiles.add(new BurstIcon());
                arrayList = (tiles);
            }
            // Category 0, negative values and anything above 5 land here and return the list still
            // empty, so the numbering loop below does nothing.
            default -> {
                arrayList = (tiles);
            }
        }
        // Stamps each entry with its position, so the entry at list index 3 gets setIndex(3). Each
        // element must therefore be a CropOverlay, or the cast throws ClassCastException. Because
        // numbering happens after the list is complete, reordering the add calls above changes the
        // indexes entries receive.
        for (int index = 0; index < arrayList.size(); index++) {
            ((CropOverlay) arrayList.get(index)).setIndex(index);
        }
        return arrayList;
    }

    /**
     * Returns a new list of collage layouts for categoryIndex. Categories 1 to 9 have fixed lists;
     * every other value, including 0 and anything from 10 up, goes to addGridCombinations with
     * categoryIndex as the grid size. In cases 2 to 9, every row-size array given to GridLayout or
     * ReversedGridLayout sums to the category number, such as {2, 1, 2} under 5. The default
     * branch keeps that rule, since addGridCombinations builds arrays summing to its size
     * argument.
     */
    public static ArrayList<Effect> createSecondaryTiles(int categoryIndex) {
        ArrayList<Effect> arrayList;
        ArrayList<Effect> layouts = new ArrayList<Effect>();
        // Several non-grid layouts are built with 0 in one category and 1 in another, for example
        // PentaDiagonalLayout in cases 2 and 5 and TlrLayout in cases 4 and 6; what the argument
        // changes is decided inside those classes.
        switch (categoryIndex) {
            case 1 -> {
                layouts.add(new DiagonalLayout(0));
                layouts.add(new StaggeredLayout(0));
                layouts.add(new TriSplitLayout(0));
                layouts.add(new PentaSplitLayout(0));
                arrayList = (layouts);
            }
            case 2 -> {
                layouts.add(new PentaStackLayout(0));
                layouts.add(new PentaDiagonalLayout(0));
                layouts.add(new PentaWideLayout(0));
                layouts.add(new PentaMixedLayout(0));
                layouts.add(new PentaOffsetLayout(0));
                layouts.add(new PentaOffsetBLayout(0));
                layouts.add(new GridLayout(new int[]{1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1}));
                arrayList = (layouts);
            }
            case 3 -> {
                layouts.add(new RectLayoutOne(0));
                layouts.add(new RectLayoutTwo(0));
                layouts.add(new RectLayoutThree(0));
                layouts.add(new RectLayoutFour(0));
                layouts.add(new RectLayoutFive(0));
                layouts.add(new RectLayoutSix(0));
                layouts.add(new RectLayoutSeven(0));
                layouts.add(new RectLayoutEight(0));
                layouts.add(new RectLayoutNine(0));
                layouts.add(new TriPentaLayout(0));
                layouts.add(new PentaTriLayout(0));
                layouts.add(new PentaTriBLayout(0));
                layouts.add(new GridLayout(new int[]{1, 2}));
                layouts.add(new GridLayout(new int[]{1, 1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 2}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1, 1}));
                arrayList = (layouts);
            }
            case 4 -> {
                layouts.add(new LmrLayout(0));
                layouts.add(new BlrLayout(0));
                layouts.add(new BrrLayout(0));
                layouts.add(new UmdLayout(0));
                layouts.add(new QuadGridLayout());
                layouts.add(new QuadStackLayout());
                layouts.add(new QuadDiagonalLayout());
                layouts.add(new DiagonalLayout(1));
                layouts.add(new StaggeredLayout(1));
                layouts.add(new RectLayoutTen(0));
                layouts.add(new TlrLayout(0));
                layouts.add(new TrrLayout(0));
                layouts.add(new GridLayout(new int[]{2, 2}));
                layouts.add(new GridLayout(new int[]{3, 1}));
                layouts.add(new GridLayout(new int[]{1, 2, 1}));
                layouts.add(new GridLayout(new int[]{1, 1, 2}));
                layouts.add(new GridLayout(new int[]{2, 1, 1}));
                layouts.add(new GridLayout(new int[]{1, 1, 1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{3, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 3}));
                layouts.add(new ReversedGridLayout(new int[]{1, 2, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1, 1, 1}));
                arrayList = (layouts);
            }
            case 5 -> {
                layouts.add(new PentaDiagonalLayout(1));
                layouts.add(new PentaWideLayout(1));
                layouts.add(new PentaMixedLayout(1));
                layouts.add(new PentaOffsetLayout(1));
                layouts.add(new PentaOffsetBLayout(1));
                layouts.add(new TriPentaLayout(1));
                layouts.add(new PentaTriLayout(1));
                layouts.add(new PentaTriBLayout(1));
                layouts.add(new RectLayoutOne(1));
                layouts.add(new TriSplitLayout(1));
                layouts.add(new PentaSplitLayout(1));
                layouts.add(new PentaStackLayout(1));
                layouts.add(new RectLayoutTen(1));
                layouts.add(new GridLayout(new int[]{1, 2, 2}));
                layouts.add(new GridLayout(new int[]{2, 1, 2}));
                layouts.add(new GridLayout(new int[]{2, 2, 1}));
                layouts.add(new GridLayout(new int[]{2, 3}));
                layouts.add(new GridLayout(new int[]{3, 2}));
                layouts.add(new GridLayout(new int[]{1, 1, 3}));
                layouts.add(new GridLayout(new int[]{1, 3, 1}));
                layouts.add(new GridLayout(new int[]{3, 1, 1}));
                layouts.add(new GridLayout(new int[]{1, 4}));
                layouts.add(new GridLayout(new int[]{4, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 1, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 3}));
                layouts.add(new ReversedGridLayout(new int[]{3, 2}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1, 3}));
                layouts.add(new ReversedGridLayout(new int[]{1, 3, 1}));
                layouts.add(new ReversedGridLayout(new int[]{3, 1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 4}));
                layouts.add(new ReversedGridLayout(new int[]{4, 1}));
                arrayList = (layouts);
            }
            case 6 -> {
                layouts.add(new RectLayoutTwo(1));
                layouts.add(new RectLayoutThree(1));
                layouts.add(new RectLayoutFour(1));
                layouts.add(new RectLayoutFive(1));
                layouts.add(new RectLayoutSix(1));
                layouts.add(new RectLayoutSeven(1));
                layouts.add(new RectLayoutEight(1));
                layouts.add(new RectLayoutNine(1));
                layouts.add(new TlrLayout(1));
                layouts.add(new TrrLayout(1));
                layouts.add(new BlrLayout(1));
                layouts.add(new BrrLayout(1));
                layouts.add(new LmrLayout(1));
                layouts.add(new UmdLayout(1));
                layouts.add(new GridLayout(new int[]{1, 2, 3}));
                layouts.add(new GridLayout(new int[]{1, 3, 2}));
                layouts.add(new GridLayout(new int[]{2, 1, 3}));
                layouts.add(new GridLayout(new int[]{2, 3, 1}));
                layouts.add(new GridLayout(new int[]{3, 1, 2}));
                layouts.add(new GridLayout(new int[]{3, 2, 1}));
                layouts.add(new GridLayout(new int[]{1, 4, 1}));
                layouts.add(new GridLayout(new int[]{1, 1, 4}));
                layouts.add(new GridLayout(new int[]{4, 1, 1}));
                layouts.add(new GridLayout(new int[]{2, 4}));
                layouts.add(new GridLayout(new int[]{4, 2}));
                layouts.add(new GridLayout(new int[]{1, 5}));
                layouts.add(new GridLayout(new int[]{5, 1}));
                layouts.add(new GridLayout(new int[]{3, 3}));
                layouts.add(new ReversedGridLayout(new int[]{1, 2, 3}));
                layouts.add(new ReversedGridLayout(new int[]{1, 3, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 1, 3}));
                layouts.add(new ReversedGridLayout(new int[]{2, 3, 1}));
                layouts.add(new ReversedGridLayout(new int[]{3, 1, 2}));
                layouts.add(new ReversedGridLayout(new int[]{3, 2, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 4, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1, 4}));
                layouts.add(new ReversedGridLayout(new int[]{4, 1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 4}));
                layouts.add(new ReversedGridLayout(new int[]{4, 2}));
                layouts.add(new ReversedGridLayout(new int[]{1, 5}));
                layouts.add(new ReversedGridLayout(new int[]{5, 1}));
                layouts.add(new ReversedGridLayout(new int[]{3, 3}));
                arrayList = (layouts);
            }
            case 7 -> {
                layouts.add(new GridLayout(new int[]{1, 5, 1}));
                layouts.add(new GridLayout(new int[]{1, 1, 5}));
                layouts.add(new GridLayout(new int[]{5, 1, 1}));
                layouts.add(new GridLayout(new int[]{2, 4, 1}));
                layouts.add(new GridLayout(new int[]{2, 1, 4}));
                layouts.add(new GridLayout(new int[]{1, 2, 4}));
                layouts.add(new GridLayout(new int[]{1, 4, 2}));
                layouts.add(new GridLayout(new int[]{4, 1, 2}));
                layouts.add(new GridLayout(new int[]{4, 2, 1}));
                layouts.add(new GridLayout(new int[]{2, 2, 3}));
                layouts.add(new GridLayout(new int[]{2, 3, 2}));
                layouts.add(new GridLayout(new int[]{3, 2, 2}));
                layouts.add(new GridLayout(new int[]{2, 2, 2, 1}));
                layouts.add(new GridLayout(new int[]{2, 2, 1, 2}));
                layouts.add(new GridLayout(new int[]{2, 1, 2, 2}));
                layouts.add(new GridLayout(new int[]{1, 2, 2, 2}));
                layouts.add(new GridLayout(new int[]{1, 6}));
                layouts.add(new GridLayout(new int[]{6, 1}));
                layouts.add(new GridLayout(new int[]{2, 5}));
                layouts.add(new GridLayout(new int[]{5, 2}));
                layouts.add(new GridLayout(new int[]{3, 4}));
                layouts.add(new GridLayout(new int[]{4, 3}));
                layouts.add(new ReversedGridLayout(new int[]{1, 5, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 1, 5}));
                layouts.add(new ReversedGridLayout(new int[]{5, 1, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 4, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 1, 4}));
                layouts.add(new ReversedGridLayout(new int[]{1, 2, 4}));
                layouts.add(new ReversedGridLayout(new int[]{1, 4, 2}));
                layouts.add(new ReversedGridLayout(new int[]{4, 1, 2}));
                layouts.add(new ReversedGridLayout(new int[]{4, 2, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 3}));
                layouts.add(new ReversedGridLayout(new int[]{2, 3, 2}));
                layouts.add(new ReversedGridLayout(new int[]{3, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 2, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 1, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 1, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{1, 2, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{1, 6}));
                layouts.add(new ReversedGridLayout(new int[]{6, 1}));
                layouts.add(new ReversedGridLayout(new int[]{2, 5}));
                layouts.add(new ReversedGridLayout(new int[]{5, 2}));
                layouts.add(new ReversedGridLayout(new int[]{3, 4}));
                layouts.add(new ReversedGridLayout(new int[]{4, 3}));
                arrayList = (layouts);
            }
            case 8 -> {
                layouts.add(new GridLayout(new int[]{4, 4}));
                layouts.add(new GridLayout(new int[]{3, 2, 3}));
                layouts.add(new GridLayout(new int[]{2, 3, 3}));
                layouts.add(new GridLayout(new int[]{3, 3, 2}));
                layouts.add(new GridLayout(new int[]{4, 2, 2}));
                layouts.add(new GridLayout(new int[]{2, 4, 2}));
                layouts.add(new GridLayout(new int[]{2, 2, 4}));
                layouts.add(new GridLayout(new int[]{3, 5}));
                layouts.add(new GridLayout(new int[]{5, 3}));
                layouts.add(new GridLayout(new int[]{3, 1, 3, 1}));
                layouts.add(new GridLayout(new int[]{1, 3, 1, 3}));
                layouts.add(new GridLayout(new int[]{2, 6}));
                layouts.add(new GridLayout(new int[]{6, 2}));
                layouts.add(new ReversedGridLayout(new int[]{4, 4}));
                layouts.add(new ReversedGridLayout(new int[]{3, 2, 3}));
                layouts.add(new ReversedGridLayout(new int[]{2, 3, 3}));
                layouts.add(new ReversedGridLayout(new int[]{3, 3, 2}));
                layouts.add(new ReversedGridLayout(new int[]{4, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 4, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 4}));
                layouts.add(new ReversedGridLayout(new int[]{3, 5}));
                layouts.add(new ReversedGridLayout(new int[]{5, 3}));
                layouts.add(new ReversedGridLayout(new int[]{3, 1, 3, 1}));
                layouts.add(new ReversedGridLayout(new int[]{1, 3, 1, 3}));
                layouts.add(new ReversedGridLayout(new int[]{2, 6}));
                layouts.add(new ReversedGridLayout(new int[]{6, 2}));
                arrayList = (layouts);
            }
            case 9 -> {
                layouts.add(new GridLayout(new int[]{3, 3, 3}));
                layouts.add(new GridLayout(new int[]{2, 3, 4}));
                layouts.add(new GridLayout(new int[]{2, 4, 3}));
                layouts.add(new GridLayout(new int[]{3, 4, 2}));
                layouts.add(new GridLayout(new int[]{3, 2, 4}));
                layouts.add(new GridLayout(new int[]{4, 3, 2}));
                layouts.add(new GridLayout(new int[]{4, 2, 3}));
                layouts.add(new GridLayout(new int[]{4, 5}));
                layouts.add(new GridLayout(new int[]{5, 4}));
                layouts.add(new GridLayout(new int[]{2, 3, 2, 2}));
                layouts.add(new GridLayout(new int[]{2, 2, 3, 2}));
                layouts.add(new GridLayout(new int[]{3, 2, 2, 2}));
                layouts.add(new GridLayout(new int[]{2, 2, 2, 3}));
                layouts.add(new GridLayout(new int[]{5, 2, 2}));
                layouts.add(new GridLayout(new int[]{2, 5, 2}));
                layouts.add(new GridLayout(new int[]{2, 2, 5}));
                layouts.add(new ReversedGridLayout(new int[]{2, 3, 4}));
                layouts.add(new ReversedGridLayout(new int[]{2, 4, 3}));
                layouts.add(new ReversedGridLayout(new int[]{3, 4, 2}));
                layouts.add(new ReversedGridLayout(new int[]{3, 2, 4}));
                layouts.add(new ReversedGridLayout(new int[]{4, 3, 2}));
                layouts.add(new ReversedGridLayout(new int[]{4, 2, 3}));
                layouts.add(new ReversedGridLayout(new int[]{4, 5}));
                layouts.add(new ReversedGridLayout(new int[]{5, 4}));
                layouts.add(new ReversedGridLayout(new int[]{2, 3, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 3, 2}));
                layouts.add(new ReversedGridLayout(new int[]{3, 2, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 2, 3}));
                layouts.add(new ReversedGridLayout(new int[]{5, 2, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 5, 2}));
                layouts.add(new ReversedGridLayout(new int[]{2, 2, 5}));
                arrayList = (layouts);
            }
            // Example categoryIndex 11: for row size 3, arrays {2,3,3,3} through {3,3,3,2}; for 4,
            // {3,4,4} through {4,4,3}; for 5, {1,5,5} through {5,5,1}. Each is added as both a
            // reversed and a normal grid, 20 layouts in all. Category 0 produces an empty list.
            default -> {
                addGridCombinations(categoryIndex, layouts);
                arrayList = (layouts);
            }
        }
        // Every layout above, including those from addGridCombinations, is numbered by its final
        // list position, so each must be a CropOverlay.
        for (int index = 0; index < arrayList.size(); index++) {
            ((CropOverlay) arrayList.get(index)).setIndex(index);
        }
        return arrayList;
    }

    /**
     * Treats the 16 bytes as one 128-bit number with block[0] as the most significant byte and
     * shifts it left by one bit. When the bit shifted out of block[0] was set, it XORs 135 into
     * the last byte. The input is only read, and the result is a new array. Any length other than
     * 16 is rejected before anything is allocated.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        for (int index = 0; index < 16; index++) {
            byte current = block[index];
            // Adding a byte to itself shifts its bits left by one; the cast drops the bit pushed
            // past the top, and the mask keeps bit 0 clear for the carry from the next byte.
            // Example: 0x81 is -127, which doubles to -254 and casts to 2, that is 0x02.
            byte shifted = (byte) (((byte) (current + current)) & -2);
            doubled[index] = shifted;
            // Every byte except the last takes the top bit of the following byte as its new lowest
            // bit. (block[index + 1] >> 7) is -1 when that bit is set and 0 otherwise, and & 1
            // turns it into 1 or 0. Continuing the example, if block[1] is 0x80, doubled[0]
            // becomes 0x03.
            if (index < 15) {
                doubled[index] = (byte) ((block[index + 1] >> 7) & 1 | shifted);
            }
        }
        // The last byte has no following byte to carry from; instead the top bit of block[0],
        // which leaves the 128-bit value, decides the XOR. The arithmetic shift gives -1 or 0, and
        // & 135 turns that into 135 or 0. With block[0] = 0x81 the last byte is XORed with 135;
        // with block[0] = 0x7F it keeps its shifted value.
        doubled[15] = (byte) (((byte) ((block[0] >> 7) & 135)) ^ doubled[15]);
        return doubled;
    }
}
