/*
 * Drives each photo editor activity under Robolectric, with the GPU shadowed. EditorScreen starts
 * the activity with extras built from solid-colour photos and the shared output file, and
 * surface() gives it a canvas. Each test taps menus, bars or items and then reads the canvas and
 * its filter. Where a tap swaps filter items, glIdle() runs before the items are read. done()
 * returns an object whose width or height is compared with the canvas, and tearDown calls
 * EditorScreen.closeAll after every test.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.EditorScreen;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.ShadowGpu;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.FiltersEditorBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoAdjustBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoBlenderBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoShapeBaseActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.collage.AdjustOperation;
import app.editor2.BaseEditorActivity;
import app.filter.AdjustFilter;
import app.menu.MenuEntry;

/**
 * The one-photo and two-photo editors that the photo viewer and the two-photo screen open: each
 * on its own canvas and menus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class EditorsTest {
    /**
     * The AppProcess rule wraps every test method in this class.
     */
    @Rule
    public final AppProcess process = new AppProcess();
    /**
     * One output file serves every test and is passed in the extras of each editor started here.
     */
    final File output = EditorScreen.output();

    @Test
    public void adjustSlidersSetTheFilterAndResetPutsItBack() throws Exception {
        EditorScreen<PhotoAdjustBaseActivity> screen = new EditorScreen<>(PhotoAdjustBaseActivity.class,
                EditorScreen.extras(EditorScreen.photos(Color.GRAY), output)).surface();
        // The filter is read once here and checked after the sliders move, so the sliders must
        // change this instance rather than replace it.
        AdjustFilter filter = (AdjustFilter) screen.canvas().filter;

        // Contrast: the bar shows half the contrast, 1.0 at 50
        screen.tapMenu(0);
        SeekBar bar = (SeekBar) screen.activity.findViewById(R.id.operation_sb);
        assertEquals(50, bar.getProgress());
        bar.setProgress(80);
        // At 50 the contrast is 1.0, so 80 gives 80 / 50 = 1.6.
        assertEquals(1.6f, filter.contrast, 0.001f);

        // Colour: three bars, 50 for no shift
        screen.activity.onBackPressed();
        screen.tapMenu(4);
        SeekBar red = (SeekBar) screen.activity.findViewById(R.id.redshift_operation_sb);
        assertEquals(50, red.getProgress());
        red.setProgress(100);
        // 50 means no shift, so 100 gives (100 - 50) / 50 = 1.0.
        assertEquals(1f, filter.redShift, 0.001f);

        screen.activity.findViewById(R.id.action_reset).performClick();
        assertEquals(1f, filter.contrast, 0.001f);
        assertEquals(0f, filter.redShift, 0.001f);
        // Reset must clear the canvas's own red shift as well as the filter's.
        assertEquals(0f, ((AdjustOperation) screen.canvas()).getRedShift(), 0.001f);
        // the canvas fitted to the 4:3 photo
        assertEquals(screen.canvas().getWidth() * 3 / 4, screen.done().getHeight());
    }

    @Test
    public void editorsOpenedWithoutPhotosStillDraw() throws Exception {
        // Zero-length photo arrays pass only if starting the editor, making the surface and
        // drawing a frame all run without an exception.
        new EditorScreen<>(BaseEditorActivity.class, EditorScreen.extras(new File[0], output)).surface().frame();
        new EditorScreen<>(PhotoAdjustBaseActivity.class, EditorScreen.extras(new File[0], output)).surface().frame();
    }

    @Test
    public void blendPanelSetsSplitAndBlurAndPutsTheBlendFirst() throws Exception {
        EditorScreen<PhotoBlenderBaseActivity> screen = new EditorScreen<>(PhotoBlenderBaseActivity.class,
                EditorScreen.extras(EditorScreen.photos(Color.RED, Color.BLUE), output)).surface();
        BlenderEditor editor = (BlenderEditor) screen.activity.presenter;

        screen.tapMenu(0);
        SeekBar split = (SeekBar) screen.activity.findViewById(R.id.operation_sb1);
        SeekBar blur = (SeekBar) screen.activity.findViewById(R.id.operation_sb2);
        split.setProgress(30);
        blur.setProgress(40);
        // A split bar at 30 reads as 0.3.
        assertEquals(0.3f, screen.canvas().getSplitV(), 0.001f);
        // A blur bar at 40 reads as 0.2, half the split's scale.
        assertEquals(0.2f, ((app.collage.SplitBlurOperation) screen.canvas()).getBlurV(), 0.001f);

        // the blends below the bars; the third is the circle
        LinearLayout panel = (LinearLayout) ((ViewGroup) screen.activity.findViewById(R.id.operations_ll)).getChildAt(0);
        // The panel's second child scrolls horizontally, and its first child holds one view per
        // blend.
        ViewGroup blends = (ViewGroup) ((HorizontalScrollView) panel.getChildAt(1)).getChildAt(0);
        blends.getChildAt(2).performClick();
        // Waiting for the GL queue lets the click reach the canvas filter.
        screen.glIdle();
        // After the click, the chosen blend is first and the current effect is second.
        assertSame(editor.blenders.get(2), screen.canvas().filter.items[0]);
        assertSame(editor.currentEffect, screen.canvas().filter.items[1]);
        assertEquals(screen.canvas().getWidth(), screen.done().getWidth());
    }

    @Test
    public void aShapeFromAGroupIsDrawnOverTheBackgroundAndRandomKeepsItsIdForTheNextStart() throws Exception {
        EditorScreen<PhotoShapeBaseActivity> screen = new EditorScreen<>(PhotoShapeBaseActivity.class,
                EditorScreen.extras(EditorScreen.photos(Color.GREEN), output)).surface();
        ShapeEditor editor = (ShapeEditor) screen.activity.presenter;
        // the fill item made for the fitted size has the shape too
        assertSame(editor.shapeOp, screen.canvas().filter.items[1]);

        // Shape, then Hearts, then the third heart
        screen.tapMenu(0);
        screen.tapMenu(1);
        GridView hearts = (GridView) screen.activity.findViewById(R.id.ops_gv);
        // This clicks position 2 with id 2, the third heart.
        hearts.performItemClick(null, 2, 2);
        screen.glIdle();
        assertSame(editor.shapeLists.heartItems.get(2), screen.canvas().filter.items[1]);
        assertSame(editor.backgroundOp, screen.canvas().filter.items[0]);

        screen.activity.findViewById(R.id.action_random).performClick();
        // The second screen is never surfaced, so its shape can only come from what the random
        // button stored.
        EditorScreen<PhotoShapeBaseActivity> next = new EditorScreen<>(PhotoShapeBaseActivity.class,
                EditorScreen.extras(EditorScreen.photos(Color.GREEN), output));
        assertEquals(editor.shapeOp.getThumbnailPath(), ((ShapeEditor) next.activity.presenter).shapeOp.getThumbnailPath());
        assertEquals(screen.canvas().getWidth(), screen.done().getWidth());
    }

    @Test
    public void filtersBarListsTheEffectsAloneAndATapPutsOneOnThePhoto() throws Exception {
        EditorScreen<FiltersEditorBaseActivity> screen = new EditorScreen<>(FiltersEditorBaseActivity.class,
                EditorScreen.extras(EditorScreen.photos(Color.CYAN), output)).surface();
        GalleryMenu editor = (GalleryMenu) screen.activity.presenter;
        ViewGroup bar = (ViewGroup) ((HorizontalScrollView) ((ViewGroup) screen.activity.findViewById(R.id.menus_ll)).getChildAt(0)).getChildAt(0);
        // The bar has one child per effect and no other entries.
        assertEquals(editor.effectList.size(), bar.getChildCount());
        for (Object entry : editor.menuItems) {
            // No MenuEntry may appear among the menu items.
            assertEquals(false, entry instanceof MenuEntry);
        }

        screen.tapMenu(5);
        screen.glIdle();
        assertEquals(1, screen.canvas().filter.items.length);
        // Tapping index 5 leaves only that effect in the filter.
        assertSame(editor.effectList.get(5), screen.canvas().filter.items[0]);
        assertEquals(screen.canvas().getWidth(), screen.done().getWidth());
    }

    @After
    public void tearDown() {
        // It runs even after a failed test, so no screen carries over into the next test.
        EditorScreen.closeAll();
    }
}
