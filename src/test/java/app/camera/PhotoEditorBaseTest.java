/*
 * Runs the standard photo editor under Robolectric with ShadowGpu in place of the GPU. It works
 * through the EditorScreen helper, which opens the activity with a yellow photo and an output file
 * in its extras and brings up its surface. Each test then acts as a user would: it opens the ratio
 * panel, presses done, swaps the photo or presses back. It then checks the canvas layout, the
 * saved file, the intents started and whether the activity finishes. tearDown calls
 * EditorScreen.closeAll after every test.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor2.BaseEditorActivity;
import app.menu.MenuEntry;

/**
 * The standard photo editor (a gallery pick or a share opens it): its ratio panel, done, change
 * and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class PhotoEditorBaseTest {
    @Rule
    public final AppProcess process = new AppProcess();
    EditorScreen<BaseEditorActivity> screen;
    File output;

    @Before
    public void setUp() throws Exception {
        // Storage is marked as mounted before the editor opens, so the editor starts with writable
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This is the file that done should write; the back test checks that it is never created.
        output = EditorScreen.output();
        screen = new EditorScreen<>(BaseEditorActivity.class, EditorScreen.extras(EditorScreen.photos(Color.YELLOW), output));
        screen.surface();
    }

    @Test
    public void aRatioFitsTheCanvasInTheMiddleOfItsArea() {
        PhotoEditorBase editor = screen.activity.presenter;
        // The menu is searched by entry id rather than by position, and every entry with id 3 is
        // tapped.
        for (int i = 0; i < editor.menuItems.size(); i++) {
            if (((MenuEntry) editor.menuItems.get(i)).getId() == 3) {
                screen.tapMenu(i);
            }
        }
        // the ratio list slides up in operations_ll; 4:3 is its second entry
        ViewGroup panel = (ViewGroup) screen.activity.findViewById(R.id.operations_ll);
        ViewGroup ratios = (ViewGroup) ((HorizontalScrollView) panel.getChildAt(0)).getChildAt(0);
        assertEquals(editor.ratioList.size(), ratios.getChildCount());
        // Index 1 is the 4:3 ratio; the panel has one child per entry of ratioList.
        ratios.getChildAt(1).performClick();

        View area = screen.activity.findViewById(R.id.center_rl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) screen.canvas().getLayoutParams();
        assertTrue(area.getWidth() > 0);
        assertEquals(4 / 3f, params.width / (float) params.height, 0.01f);
        // One side fills the area and neither exceeds it. For example, an area of 1080 x 1200
        // gives a 1080 x 810 canvas, since 1080 / (4/3) = 810.
        assertTrue(params.width == area.getWidth() || params.height == area.getHeight());
        assertTrue(params.width <= area.getWidth() && params.height <= area.getHeight());
        // The fitted canvas is also centred in its parent.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void doneSavesTheCanvasToTheGivenFileAndShowsItInTheGallery() throws Exception {
        // the canvas fitted to 1:1 in its area
        View area = screen.activity.findViewById(R.id.center_rl);
        // With the starting 1:1 ratio, the canvas side equals the shorter side of its area.
        assertEquals(Math.min(area.getWidth(), area.getHeight()), screen.canvas().getHeight());
        // The saved image is as wide as the canvas is tall, so it is saved at the canvas's own
        // size.
        assertEquals(screen.canvas().getHeight(), screen.done().getWidth());
        Intent gallery = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity", gallery.getComponent().getClassName());
        assertEquals(output, gallery.getSerializableExtra("INTENT_FILE"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
        // The caller gets the same file back as the result, alongside the gallery intent.
        assertEquals(output, shadowOf(screen.activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndStays() throws Exception {
        // a folder where the file should be: the write fails
        screen.activity.presenter.outputFile = output.getParentFile();
        screen.done();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // savePending is cleared after the failure, so done can be pressed again.
        assertFalse(screen.activity.presenter.savePending);
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void changeSwapsThePhotoForTheOnePicked() throws Exception {
        screen.activity.findViewById(R.id.action_change).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen.activity).getNextStartedActivityForResult();
        // The picker is wrapped in a chooser; the GET_CONTENT intent sits in the chooser's
        // EXTRA_INTENT.
        assertEquals(1002, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The second file of a new pair, which is returned below as the chooser's result.
        File other = EditorScreen.photos(Color.BLUE, Color.BLACK)[1];
        shadowOf(screen.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        // Loading the new photo is queued for the GL thread, and glIdle runs it before the canvas
        // is checked.
        screen.glIdle();
        // The canvas holds exactly one item, the picked one, so the photo was replaced rather than
        // added beside the first.
        assertEquals(1, screen.canvas().items.size());
        assertEquals(other.getAbsolutePath(), screen.canvas().items.get(0).getPath());
    }

    @Test
    public void backAsksBeforeLeavingWithoutSaving() {
        screen.activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(screen.activity.isFinishing());
        // The positive button confirms leaving, and the main-looper idle lets the click's work
        // run.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.activity.isFinishing());
        // Leaving this way writes nothing to the output file.
        assertFalse(output.exists());
    }

    @After
    public void tearDown() {
        EditorScreen.closeAll();
    }
}
