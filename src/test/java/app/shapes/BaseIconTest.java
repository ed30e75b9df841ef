package app.shapes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

/** The shape masks as CollageRenderer2 draws and reads them: one byte per pixel, piece i as i + 1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseIconTest {
    /**
     * A 0.02 border on 200 pixels gives the 4 pixel gap the tests read.
     */
    private static final int SIZE = 200;
    /**
     * ALPHA_8 stores one byte per pixel, so the mask copies into SIZE * SIZE bytes.
     */
    private final Bitmap mask = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ALPHA_8);
    private final Canvas canvas = new Canvas(mask);

    // As CollageRenderer2.setCollage: border, size, mask, optional mark.
    private void setCollage(BaseIcon collage, float borderWidth, int selectedIndex) {
        collage.setBorderWidth(borderWidth);
        collage.setSize(SIZE, SIZE);
        collage.drawTo(canvas);
        // An index of -1 draws no mark.
        if (selectedIndex != -1)
            collage.drawMark(canvas, selectedIndex);
    }

    // As CollageRenderer2.findItemAt reads the mask back.
    private int at(int x, int y) {
        ByteBuffer buffer = ByteBuffer.allocate(SIZE * SIZE);
        mask.copyPixelsToBuffer(buffer);
        // Bytes are signed, and the mask keeps 0xFF so values above 127 are not read as negative.
        return buffer.get(y * SIZE + x) & 0xFF;
    }

    @Test
    public void piecesHoldTheirNumbersApartByTheBorderAndTheMarkOutlinesTheSelectedOne() {
        // Halves split at x 100, centre square 60..140 on top; 0.02 of 200 is a 4 pixel gap.
        SplitSquares shape = new SplitSquares();
        setCollage(shape, 0.02f, -1);
        assertEquals(3, shape.getCount());
        assertEquals(1, at(50, 20));
        assertEquals(2, at(150, 20));
        assertEquals(3, at(100, 100));
        // Column 100 is the split line, so it falls inside the gap.
        assertEquals(0, at(100, 20));
        // Column 1 lies in the outer border and column 4 just inside the left half.
        assertEquals(0, at(1, 100));
        assertEquals(1, at(4, 100));

        // The subclass's mark: the right half's outline, the centre square given back its value.
        setCollage(shape, 0.02f, 1);
        // 10 is the outline value. Row 3 lies on the right half's top edge, while row 20 inside it
        // keeps 2.
        assertEquals(10, at(150, 3));
        assertEquals(2, at(150, 20));
        assertEquals(3, at(100, 100));
        // The left half stays unmarked.
        assertEquals(1, at(50, 3));

        // The base mark: the centre square's outline.
        setCollage(shape, 0.02f, 2);
        // Column 60 is the centre square's left edge. The previous mark on the right half is gone,
        // so (150, 3) reads 2 again.
        assertEquals(10, at(60, 100));
        assertEquals(3, at(100, 100));
        assertEquals(2, at(150, 3));
    }

    @Test
    public void redrawClearsTheOldMaskAndFollowsANewBorderWidth() {
        // Leaves a marked mask behind, so the next draw must overwrite it. (150, 3) reads 10 here
        // and 1 after the next draw.
        setCollage(new SplitSquares(), 0.02f, 1);
        // The S-curve from (0, 1) to (1, 0) splits the box; a 0.1 border clears 10 pixels along
        // the edges.
        ArrowMorph shape = new ArrowMorph(0);
        setCollage(shape, 0f, -1);
        assertEquals(1, at(20, 20));
        assertEquals(2, at(180, 180));
        assertEquals(1, at(150, 3));
        shape.setBorderWidth(0.1f);
        // drawTo without setSize keeps the 200 x 200 size set before.
        shape.drawTo(canvas);
        assertEquals(0, at(5, 100));
        assertEquals(1, at(15, 100));
    }

    @Test
    public void thumbnailDrawsThePiecesAndKeepsTheMaskSize() {
        StarMorph shape = new StarMorph(0);
        setCollage(shape, 0.02f, -1);
        Bitmap thumb = shape.getThumbnailBitmap();
        assertEquals(0xff000000, thumb.getPixel(60, 60));
        assertEquals(0xff009BD9, thumb.getPixel(2, 2));
        // Drawing again after the thumbnail shows that making it left the mask's size and
        // numbering unchanged.
        shape.drawTo(canvas);
        assertEquals(1, at(100, 100));
        assertEquals(0, at(5, 5));
    }
}
