/*
 * Robolectric tests that drive the grid collage activity the way the home screen opens it. Each
 * test builds the activity from photo files and an output file through EditorScreen, calls
 * surface(), then reads the presenter's CollageEditor and its LayoutRenderer to check items,
 * layout and selection. Menus are tapped by index. Results from the photo editor or the picker are
 * fed back with the shadow's receiveResult, followed by glIdle() before the grid is checked. Every
 * screen the test opened is closed in tearDown.
 */
package app.collage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import android.graphics.Color;
import android.widget.GridView;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.EditorScreen;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.ShadowGpu;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageBaseActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.collage.LayoutRenderer;
import app.editor2.BaseEditorActivity;
import app.photo.PrefsStore;

/**
 * The grid collage editor as the home screen opens it after a pick of photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class CollageEditorTest {
    /**
     * JUnit applies the AppProcess rule around every test in this class.
     */
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void opensWithThreePhotosAndSwitchesLayout() throws Exception {
        // The order of the colours matters, because the asserts below match item 2 to the third
        // file.
        File[] photos = EditorScreen.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditorScreen<PhotoCollageBaseActivity> screen = new EditorScreen<>(PhotoCollageBaseActivity.class,
                EditorScreen.extras(photos, EditorScreen.output()));
        screen.surface();
        // The test reads the package-visible fields collageView and layoutList, which is why it
        // sits in the same package as CollageEditor.
        CollageEditor editor = (CollageEditor) screen.activity.presenter;
        LayoutRenderer grid = editor.collageView;
        // The items follow the order of the input files, and the starting layout is the first
        // entry of layoutList, with one rect per photo.
        assertEquals(3, grid.items.size());
        assertEquals(photos[2].getAbsolutePath(), grid.items.get(2).getPath());
        assertSame(editor.layoutList.get(0), grid.layout);
        assertEquals(3, grid.layout.rects.length);

        // Layout, then the fifth layout of the grid
        screen.tapMenu(0);
        // The grid shown after tapping Layout has one entry for each layout in layoutList.
        GridView layouts = (GridView) screen.activity.findViewById(R.id.ops_gv);
        assertEquals(editor.layoutList.size(), layouts.getAdapter().getCount());
        // Clicking position 4 with id 4 and a null view picks the fifth layout.
        layouts.performItemClick(null, 4, 4);
        assertSame(editor.layoutList.get(4), grid.layout);
        assertNotSame(editor.layoutList.get(0), grid.layout);
        // The new layout still has three rects, so every layout offered fits the three photos.
        assertEquals(3, grid.layout.rects.length);
        // The file that done() saves is as wide as the renderer.
        assertEquals(grid.getWidth(), screen.done().getWidth());
    }

    @Test
    public void aTappedCellOpensItsPhotoInTheEditorAndTakesTheEditedFileBack() throws Exception {
        File[] photos = EditorScreen.photos(Color.RED, Color.GREEN, Color.BLUE);
        EditorScreen<PhotoCollageBaseActivity> screen = new EditorScreen<>(PhotoCollageBaseActivity.class,
                EditorScreen.extras(photos, new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg")));
        screen.surface();
        LayoutRenderer grid = ((CollageEditor) screen.activity.presenter).collageView;

        // a tap in the middle of the second cell; touch y counts from the top, the cells' from the bottom
        RectF cell = grid.layout.rects[1];
        // For example, with rect values left 0.5, right 0.5, top 0, bottom 1 on a 1000×800 view: x
        // = (0.5 + 0.25) × 1000 = 750 and y = (1 − 0 − 0.5) × 800 = 400.
        float x = (cell.left + cell.right / 2) * grid.width, y = (1 - cell.top - cell.bottom / 2) * grid.height;
        // A down and an up at the same point count as a tap, which selects the cell under it.
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        touch(grid, MotionEvent.ACTION_UP, x, y);
        assertSame(grid.items.get(1), grid.selectedItem);

        // the cell's menu: fill, change, swap, edit
        screen.tapMenu(3);
        // This takes the most recent recorded startActivityForResult along with its request code.
        ShadowActivity.IntentForResult edit = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(2001, edit.requestCode);
        assertEquals(BaseEditorActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor gets the tapped cell's own source file, which is the second input photo.
        File[] files = (File[]) edit.intent.getSerializableExtra("INTENT_FILES");
        assertEquals(photos[1], files[0]);
        File edited = (File) edit.intent.getSerializableExtra("INTENT_FILE");
        // The edited copy is named after the cell index (1) and placed in the external cache
        // directory.
        assertEquals(new File(screen.activity.getExternalCacheDir(), "1.jpg"), edited);
        assertTrue(edit.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));

        // This sends the editor's RESULT_OK back with the edited file, as if the user had finished
        // editing.
        shadowOf(screen.activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", edited));
        // The new path only reaches the grid after the GL queue has drained.
        screen.glIdle();
        assertEquals(edited.getAbsolutePath(), grid.items.get(1).getPath());
        // Cells that were not tapped keep their original files.
        assertEquals(photos[0].getAbsolutePath(), grid.items.get(0).getPath());
    }

    /**
     * new File[2] holds two nulls, and each null becomes an empty cell (overlay).
     */
    @Test
    public void aTemplatesEmptyCellsTakeThePhotosPickedWithAdd() throws Exception {
        // the template screen hands the editor one empty file per cell
        EditorScreen<PhotoCollageBaseActivity> screen = new EditorScreen<>(PhotoCollageBaseActivity.class,
                EditorScreen.extras(new File[2], new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg")));
        screen.surface();
        LayoutRenderer grid = ((CollageEditor) screen.activity.presenter).collageView;
        assertEquals(2, grid.getNumOfEmptyOverlays());

        // Add starts the multi-picker with request code 2002 and a maximum equal to the number of
        // empty cells, here 2.
        screen.activity.findViewById(R.id.action_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(2002, picker.requestCode);
        assertEquals("com.Lordenia.BlenderPhotoEditor.photo.photolib.MultiPhotoPickerActivity", picker.intent.getComponent().getClassName());
        assertEquals("ACTION_MULTIPLE_PICK_WITH_OK_BTN", picker.intent.getAction());
        assertEquals(2, picker.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));

        File[] photos = EditorScreen.photos(Color.RED, Color.GREEN);
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS",
                new String[]{photos[0].getAbsolutePath(), photos[1].getAbsolutePath()}));
        screen.glIdle();
        assertEquals(0, grid.getNumOfEmptyOverlays());
        // The picked paths fill the empty cells in the order they were picked.
        assertEquals(photos[1].getAbsolutePath(), grid.items.get(1).getPath());
    }

    @Test
    public void theBorderMenuWidensTheGapsAndLaysAPatternBehind() throws Exception {
        EditorScreen<PhotoCollageBaseActivity> screen = new EditorScreen<>(PhotoCollageBaseActivity.class,
                EditorScreen.extras(EditorScreen.photos(Color.RED, Color.GREEN), new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg")));
        screen.surface();
        LayoutRenderer grid = ((CollageEditor) screen.activity.presenter).collageView;

        // Border: width, radius, colour, pattern; the width bar's 0..1 is ten times the gap
        screen.tapMenu(1);
        // Tapping Border (index 1) and then its Width entry (index 0) shows the operation_sb seek
        // bar.
        screen.tapMenu(0);
        ((SeekBar) screen.activity.findViewById(R.id.operation_sb)).setProgress(50);
        // Progress 50 out of 100 gives 0.5, and a tenth of that is a gap of 0.05, which is also
        // saved under PREF_COLLAGE_BG_BORDER_WIDTH.
        assertEquals(0.05f, grid.layout.gap, 0.0001f);
        assertEquals(0.05f, PrefsStore.instance.getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0), 0.0001f);

        // Back closes the width bar and returns to the Border menu, so index 3 then picks Pattern.
        screen.activity.onBackPressed();
        screen.tapMenu(3);
        ((GridView) screen.activity.findViewById(R.id.ops_gv)).performItemClick(null, 2, 2);
        screen.glIdle();
        // Picking the third pattern saves the int 0x01000002 under the colour preference.
        assertEquals(0x01000002, PrefsStore.instance.getInt("PREF_COLLAGE_BG_COLOR", 0));
        // The background renderer draws the very operation object listed at index 2, not a copy of
        // it.
        assertSame(grid.operations.get(2), grid.backgroundRenderer.items[0]);
    }

    /**
     * The event's down time and event time are both now, with meta state 0. It is recycled after
     * dispatch because obtain() takes it from a shared pool.
     */
    static void touch(LayoutRenderer view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @After
    public void tearDown() {
        // This closes every screen the test opened, so no activity or GL state leaks into the next
        // test.
        EditorScreen.closeAll();
    }
}
