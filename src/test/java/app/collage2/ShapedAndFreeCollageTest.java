/*
 * Robolectric tests for the shaped collage, chosen by a template index, and for the free collage.
 * Each test opens its activity with three coloured photos and a shared output file, taps through
 * the canvas and menus by index, and checks the renderer's items and their fields. Native graphics
 * mode lets the shape's mask bitmap be drawn for real. A state change that reaches the renderer is
 * waited on with glIdle() before its asserts, and each test ends by saving through done().
 */
package app.collage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.EditorScreen;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.ShadowGpu;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageFBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageSBaseActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.collage.CollageRenderer2;
import app.collage.EditorBaseGLView;
import app.filter.Overlay;

/**
 * The shaped collage (opened by the template screen with a template index) and the free collage,
 * with the menus their cells and photos open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGpu.class)
public class ShapedAndFreeCollageTest {
    @Rule
    public final AppProcess process = new AppProcess();
    /**
     * JUnit makes a new instance for each test, so each test gets its own output file.
     */
    final File output = EditorScreen.output();

    @Test
    public void theTemplateIndexPicksTheShapeAndSwapExchangesTwoCells() throws Exception {
        File[] photos = EditorScreen.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditorScreen<PhotoCollageSBaseActivity> screen = new EditorScreen<>(PhotoCollageSBaseActivity.class,
                EditorScreen.extras(photos, output).putExtra("INTENT_TEMPLATE_INDEX", 2));
        screen.surface();
        LayoutCollageEditor editor = (LayoutCollageEditor) screen.activity.presenter;
        CollageRenderer2 shape = (CollageRenderer2) screen.canvas();
        // three photos take the three-piece shapes; the third is three upright strips
        assertSame(editor.layoutList.get(2), shape.collage);
        assertEquals(3, shape.collageCount);
        // the cells' mask is drawn again at the fitted size
        assertEquals(shape.getHeight(), shape.maskBitmap.getHeight());

        // the left strip, Swap, then the right strip
        touch(shape, shape.width / 6, shape.height / 2);
        // Swap (menu index 2) waits for a second tap to choose the other cell.
        screen.tapMenu(2);
        touch(shape, shape.width * 5 / 6, shape.height / 2);
        screen.glIdle();
        // The first and third items now hold each other's files.
        assertEquals(photos[2].getAbsolutePath(), shape.items.get(0).getPath());
        assertEquals(photos[0].getAbsolutePath(), shape.items.get(2).getPath());
        assertEquals(shape.getWidth(), screen.done().getWidth());
    }

    @Test
    public void aTappedPhotoOfTheFreeCollageIsTurnedSizedLoweredAndRemoved() throws Exception {
        File[] photos = EditorScreen.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditorScreen<PhotoCollageFBaseActivity> screen = new EditorScreen<>(PhotoCollageFBaseActivity.class,
                EditorScreen.extras(photos, output)).surface();
        EditorBaseGLView free = screen.canvas();
        // Border, Frame, and with 16 texture units Effect, Text and Sticker
        assertEquals(5, screen.activity.presenter.menuItems.size());
        assertEquals(3, free.items.size());

        Overlay top = free.items.get(2);
        // The overlay's bounds are measured from the view centre. For example, on a 1000×800 view
        // with left −100, right 100, top −50, bottom 50, the tap lands at (500, 400).
        touch(free, free.width / 2 + (top.left + top.right) / 2, free.height / 2 + (top.top + top.bottom) / 2);
        assertSame(top, free.selectedItem);
        // Remove, Up, Down, Left, Right, Size
        float turned = top.rotation + 0.08f;
        screen.tapMenu(4);
        assertEquals(turned, top.rotation, 0.001f);
        screen.tapMenu(5);
        ((SeekBar) screen.activity.findViewById(R.id.operation_sb)).setProgress(50);
        // Progress 50 on the Size bar makes userScaleX 2.
        assertEquals(2f, top.userScaleX, 0.001f);
        screen.activity.onBackPressed();
        // Down (index 2) moves the photo to index 0 of the item list.
        screen.tapMenu(2);
        assertSame(top, free.items.get(0));
        // Remove (index 0) drops the photo from the list, leaving two.
        screen.tapMenu(0);
        assertEquals(2, free.items.size());
        assertEquals(-1, free.items.indexOf(top));
        assertEquals(free.getWidth(), screen.done().getWidth());
    }

    static void touch(EditorBaseGLView view, float x, float y) {
        // Sending a down and then an up at the same point makes a single tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    @After
    public void tearDown() {
        EditorScreen.closeAll();
    }
}
