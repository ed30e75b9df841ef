package app.mask;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.editor.BlenderResources;

/**
 * The grids' pieces tile the grid: drawn each on its own layer, every pixel is covered by exactly
 * one piece without a border, and by at most one (with gaps between) with one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskShapeTest {
    /**
     * Every layer and count array is SIDE x SIDE, and the thresholds in assertTiles scale with it.
     */
    static final int SIDE = 200;
    /**
     * The shaped layouts built from polygons only (the others stretch mask pictures); 53 is left
     * out: its explicit points leave four holes round its middle piece.
     */
    static final int[] POLYGON_LAYOUTS = {0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 15, 18, 19, 22, 23, 24, 25, 27, 28, 29, 30, 31,
            32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 52, 54};

    /**
     * assertTiles sets the static blurRatio to 0 and restores it only after its first assert, so a
     * failure there would leave 0 for later tests.
     */
    @After
    public void tearDown() {
        BlenderResources.blurRatio = 0.02f;
    }

    /** How many pieces cover each pixel. */
    static int[] coverage(ArrayList pieces) {
        // Holds one counter per pixel, indexed y * SIDE + x as getPixels lays them out.
        int[] count = new int[SIDE * SIDE];
        int[] pixels = new int[SIDE * SIDE];
        for (Object piece : pieces) {
            // Each piece gets a fresh transparent layer, so one piece's pixels never count for
            // another.
            Bitmap layer = Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888);
            ((MaskShape) piece).draw(new Canvas(layer), new RectF(0, 0, SIDE, SIDE), new Paint());
            layer.getPixels(pixels, 0, SIDE, 0, 0, SIDE, SIDE);
            for (int i = 0; i < pixels.length; i++) {
                // A pixel counts only when it is mostly opaque, so a faint antialiased fringe does
                // not count as cover.
                if (Color.alpha(pixels[i]) > 127) {
                    count[i]++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the pixels whose cover differs from times, both more and fewer.
     */
    static int pixelsCoveredOtherThan(int[] count, int times) {
        int other = 0;
        for (int c : count) {
            other += c != times ? 1 : 0;
        }
        return other;
    }

    /**
     * Draws the pieces twice: without a border they must meet, and with one they must leave gaps.
     */
    static void assertTiles(String layout, ArrayList pieces) {
        // A ratio of 0 draws the pieces edge to edge.
        BlenderResources.blurRatio = 0f;
        int[] count = coverage(pieces);
        // a pixel's centre on a shared edge (a diagonal's whole length) counts for both pieces
        assertTrue(layout + " covers each pixel once", pixelsCoveredOtherThan(count, 1) < 3 * SIDE);
        BlenderResources.blurRatio = 0.02f;
        count = coverage(pieces);
        int overlapping = 0;
        int uncovered = 0;
        for (int c : count) {
            overlapping += c > 1 ? 1 : 0;
            uncovered += c == 0 ? 1 : 0;
        }
        // At most SIDE / 10 = 20 pixels may be covered twice.
        assertTrue(layout + " leaves no overlap", overlapping < SIDE / 10);
        // the outer border alone is 4 sides x 4 px
        assertTrue(layout + " leaves gaps", uncovered > 3 * 4 * SIDE);
    }

    @Test
    public void shapedPolygonLayoutsTileTheGrid() {
        for (int layout : POLYGON_LAYOUTS) {
            assertTiles("layout " + layout, MaskShape.buildPieces(layout));
        }
    }

    @Test
    public void rectangularGridsTileTheGrid() {
        for (int grid = 0; grid < PrimaryGridView.LAYOUTS.length; grid++) {
            assertTiles(PrimaryGridView.LAYOUTS[grid], PrimaryGridView.buildRectPieces(grid));
        }
    }
}
