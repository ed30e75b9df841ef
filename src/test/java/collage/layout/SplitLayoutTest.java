/*
 * Checks the geometry of the split layouts in the unit square: each cell must lie a gap inside the
 * edges and a gap from every other cell, both as constructed and after setScale(0.05f) and
 * reset(). Grid-like layouts must also cover the square once their gaps are counted. A last test
 * opens each layout's thumbnail from the app's assets and decodes it, under Robolectric with
 * native graphics so RectF and BitmapFactory behave as on a device.
 */
package collage.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitLayoutTest {
    private static final float EPS = 1e-4f;

    /** Rects hold left, top, width, height: check each cell sits inside the square, a gap from the edge and from every other cell. */
    private static void assertCellsApart(SplitLayout layout) {
        // The gap is read from the layout when the check runs, so the same check serves before and
        // after a reset.
        float g = layout.gap;
        String name = layout.getClass().getSimpleName() + " gap " + g;
        for (int i = 0; i < layout.getCount(); i++) {
            RectF a = layout.getRect(i);
            assertNotNull(name + " cell " + i, a);
            // Because right and bottom hold width and height, left + right is the cell's right
            // edge; EPS of 1e-4 absorbs float rounding.
            assertTrue(name + " cell " + i + " inside", a.left >= g - EPS && a.top >= g - EPS
                    && a.left + a.right <= 1 - g + EPS && a.top + a.bottom <= 1 - g + EPS);
            for (int j = 0; j < i; j++) {
                RectF b = layout.getRect(j);
                // Two cells are apart when, on at least one axis, one ends a full gap before the
                // other begins; overlap on the other axis is allowed.
                assertTrue(name + " cells " + j + "/" + i + " apart",
                        a.left + a.right + g <= b.left + EPS || b.left + b.right + g <= a.left + EPS
                        || a.top + a.bottom + g <= b.top + EPS || b.top + b.bottom + g <= a.top + EPS);
            }
        }
    }

    @Test
    public void cellsStayInsideTheSquareAndApartByTheGap() {
        // Variant 1 layouts as the layout lists build them: every cell is there before any reset.
        SplitLayout[] layouts = {new RectLayoutOne(1), new RectLayoutTwo(1), new RectLayoutFive(1),
                new RectLayoutNine(1), new RectLayoutTen(1), new PentaSplitLayout(1), new PentaStackLayout(1),
                new PentaTriLayout(1), new TriPentaLayout(1), new TriSplitLayout(1), new DiagonalLayout(1),
                new StaggeredLayout(1), new TlrLayout(0), new PentaDiagonalLayout(0), new RectLayoutSeven(0)};
        for (SplitLayout layout : layouts) {
            assertCellsApart(layout);
            layout.setScale(0.05f);
            layout.reset();
            assertCellsApart(layout);
        }
        // the five-cell triangle's centre cell sits halfway down, between the corner cells
        RectF centre = new PentaTriLayout(1).getRect(2);
        // Top plus half the height is the cell's vertical centre.
        assertEquals(0.5f, centre.top + centre.bottom / 2, EPS);
    }

    @Test
    public void gridLikeLayoutsTileTheSquareWithTheGap() {
        SplitLayout[] layouts = {new ReversedGridLayout(new int[]{2, 3}), new GridLayout(new int[]{1, 3}),
                new QuadGridLayout(), new QuadStackLayout(), new TlrLayout(1), new BrrLayout(0), new UmdLayout(1),
                new PentaWideLayout(1), new PentaOffsetLayout(1), new RectLayoutTen(1), new RectLayoutSix(0)};
        for (SplitLayout layout : layouts) {
            layout.setScale(0.05f);
            layout.reset();
            assertCellsApart(layout);
            // Cells grown by half a gap on each side fill the square less a half-gap border.
            double area = 0;
            for (int i = 0; i < layout.getCount(); i++) {
                RectF r = layout.getRect(i);
                // Adding 0.05 to width and height takes the gap as 0.05 and widens the cell by
                // half of it on each side; a single cell 0.9 square would count as 0.95 × 0.95,
                // the expected total.
                area += (r.right + 0.05) * (r.bottom + 0.05);
            }
            assertEquals(layout.getClass().getSimpleName(), 0.95 * 0.95, area, 1e-4);
        }
    }

    @Test
    public void thumbnailsOpenFromTheAppAssets() throws Exception {
        SplitLayout[] layouts = {new BlrLayout(1), new BrrLayout(1), new TlrLayout(1), new TrrLayout(1),
                new LmrLayout(1), new UmdLayout(1)};
        for (SplitLayout layout : layouts) {
            // The try-with-resources closes each asset stream; decodeStream yields null when the
            // bytes are not an image, and the assertion then reports the path.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(layout.getThumbnailPath())) {
                assertNotNull(layout.getThumbnailPath(), BitmapFactory.decodeStream(in));
            }
        }
    }
}
