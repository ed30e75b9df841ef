/*
 * Tests, under Robolectric with the GPU shadowed, how the photo editor's text and sticker menus
 * change the layers of its canvas. Each test starts an EditorScreen with extras built from LTGRAY
 * photos and a cache output file. It opens a top-level menu entry with tapEntry, which matches the
 * entry's id, and then opens the entries of that menu with screen.tapMenu, which goes by position.
 * It calls glIdle before reading the canvas, because layers and their properties change only once
 * that work has run. PrefsStore.instance is shared state, and the tests read it to check what a
 * menu saved.
 */
package editor.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.EditorScreen;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.ShadowGpu;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.camera.PhotoEditorBase;
import app.editor2.BaseEditorActivity;
import app.menu.MenuEntry;
import app.photo.PrefsStore;
import app.text.TextBitmapLayer;

/**
 * The text and sticker menus of the photo editor, acting on the layers of its canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class MenusTest {
    @Rule
    public final AppProcess process = new AppProcess();
    EditorScreen<BaseEditorActivity> screen;
    PhotoEditorBase editor;

    @Before
    public void setUp() throws Exception {
        // surface() is called on the screen before its activity's presenter is taken, and the
        // tests drive the editor through that presenter.
        screen = new EditorScreen<>(BaseEditorActivity.class, EditorScreen.extras(EditorScreen.photos(Color.LTGRAY),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg"))).surface();
        editor = screen.activity.presenter;
    }

    /**
     * Searches menuItems in order and taps the first entry whose getId equals id, by its position.
     * If no entry has that id, nothing is tapped and the method returns without failing.
     */
    void tapEntry(int id) {
        for (int i = 0; i < editor.menuItems.size(); i++) {
            if (((MenuEntry) editor.menuItems.get(i)).getId() == id) {
                screen.tapMenu(i);
                return;
            }
        }
    }

    @Test
    public void aTextLayerTakesTheFontColourAndSizeOfItsMenu() throws Exception {
        // Entry 5 opens a dialog that asks for the text. Confirming it with "Hello" adds the first
        // overlay of the canvas's text manager.
        tapEntry(5);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Hello");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.glIdle();
        TextBitmapLayer text = (TextBitmapLayer) screen.canvas().textManager.overlays.get(0);
        assertEquals("Hello", text.text);

        // the text lies in the middle; its menu: remove, background, colour, font, size
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.canvas().onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, screen.canvas().width / 2, screen.canvas().height / 2, 0));
        }
        assertSame(text, screen.canvas().selectedItem);
        // Position 3 is the font menu. Item 1 of its grid picks the second name listed in
        // assets/fonts, and that choice is also saved as PREF_DEFAULT_FONT_INDEX 1.
        screen.tapMenu(3);
        ((GridView) screen.activity.findViewById(R.id.ops_gv)).performItemClick(null, 1, 1);
        screen.glIdle();
        assertEquals(screen.activity.getAssets().list("fonts")[1], text.fontName);
        assertEquals(1, PrefsStore.instance.getInt("PREF_DEFAULT_FONT_INDEX", 0));

        // Back leaves the font grid, so position 2 is then looked up in the layer's menu again and
        // opens the colour dialog.
        screen.activity.onBackPressed();
        screen.tapMenu(2);
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        // Children 1 to 3 of the dialog's view are seek bars. Set to 255, 0 and 0, they give
        // Color.RED, as the saved PREF_TEXT_COLOR then shows.
        ViewGroup bars = (ViewGroup) shadowOf(colours).getView();
        ((SeekBar) bars.getChildAt(1)).setProgress(255);
        ((SeekBar) bars.getChildAt(2)).setProgress(0);
        ((SeekBar) bars.getChildAt(3)).setProgress(0);
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pending main-looper tasks are run before the saved colour and the layer's channels are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, PrefsStore.instance.getInt("PREF_TEXT_COLOR", 0));
        // red2 holds the low (blue) byte and blue2 the red one; the shader swaps them back
        assertEquals(255 / 256f, text.blue2, 0.001f);
        assertEquals(0f, text.red2, 0.001f);

        // Position 4 is the size menu. Progress 50 on operation_sb gives a user scale of 2 on both
        // axes.
        screen.tapMenu(4);
        ((SeekBar) screen.activity.findViewById(R.id.operation_sb)).setProgress(50);
        assertEquals(2f, text.userScaleX, 0.001f);
        assertEquals(2f, text.userScaleY, 0.001f);
    }

    @Test
    public void aStickerFromTheCatalogueIsAddedFromItsBigImage() throws Exception {
        // Entry 9 makes the presenter's sticker handler the active operation, in place of the
        // editor.
        tapEntry(9);
        StickerMenu stickers = editor.stickerHandler;
        assertSame(stickers, editor.activeOperation);
        // one entry per category of stickers.json, then the category's stickers in a grid
        screen.tapMenu(0);
        GridView grid = (GridView) screen.activity.findViewById(R.id.ops_gv);
        // The grid holds every sticker of the first category, so its count equals that category's
        // size.
        assertEquals(stickers.stickerCategories.get(0).size(), grid.getAdapter().getCount());
        // Item 1 is the category's second sticker. It is added as one shape overlay whose path
        // ends in /big/2.png, and the editor becomes the active operation again.
        grid.performItemClick(null, 1, 1);
        screen.glIdle();
        assertEquals(1, screen.canvas().shapeManager.overlays.size());
        String path = screen.canvas().shapeManager.overlays.get(0).getPath();
        assertTrue(path, path.endsWith("/big/2.png"));
        assertSame(editor, editor.activeOperation);
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether or not the test passed.
        EditorScreen.closeAll();
    }
}
