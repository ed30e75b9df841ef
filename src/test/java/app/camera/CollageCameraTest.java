/*
 * Checks the collage camera on the shadow-camera phone, making the GL thread's frame calls by hand
 * through CollageRenderer. One capture tap is followed by one onDrawFrame per grid cell. Each
 * frame before the last fills one cell and moves captureIndex on, and only the last frame writes
 * the whole picture and closes the screen. The second test changes the border width from the frame
 * menu, then checks both the stored preference and the cell rectangles.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.widget.ListView;
import android.widget.SeekBar;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraCollageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.collage.CollageRenderer;
import app.photo.PrefsStore;

/**
 * The collage camera (CameraCollageActivity with CollageCameraHelper): one capture per cell of
 * the grid, then the whole picture; the frame menu's border width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageCameraTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final CameraPhone phone = new CameraPhone();

    @Test
    public void capturesOneCellPerFrameThenSavesTheWholeGrid() {
        CameraCollageActivity activity = phone.open(CameraCollageActivity.class, new Intent());
        CollageCameraHelper helper = (CollageCameraHelper) activity.helper;
        CollageRenderer view = (CollageRenderer) helper.previewView;
        CameraPhone.surface(view);
        int cells = view.collageLayout.getCount();
        // With a single cell the loop below would not run, and the per-cell path would go
        // untested.
        assertTrue(cells > 1);

        // one tap: each cell's capture asks for the next (PREF_CAPTURE_N is on by default)
        PlainCameraTest.tap(activity, R.id.camera_capture_ib);
        for (int cell = 0; cell < cells - 1; cell++) {
            view.onDrawFrame(null);
            // After frame n the index points at cell n + 1. For example, with four cells the loop
            // sees 1, 2 and 3, and the fourth frame resets the index to 0.
            assertEquals(cell + 1, view.captureIndex);
            assertFalse(helper.outputFile.exists());
            assertTrue(view.capturePending);
        }
        view.onDrawFrame(null);
        // The last frame writes the file, and the idle lets the UI thread finish the save and
        // close the screen.
        CameraPhone.idle(500);

        assertEquals(view.getWidth(), BitmapFactory.decodeFile(helper.outputFile.getPath()).getWidth());
        assertEquals(0, view.captureIndex);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void borderWidthFromTheFrameMenuRescalesTheGrid() {
        CameraCollageActivity activity = phone.open(CameraCollageActivity.class, new Intent());
        CollageCameraHelper helper = (CollageCameraHelper) activity.helper;
        CollageRenderer view = (CollageRenderer) helper.previewView;
        CameraPhone.surface(view);
        // Copied so that the comparison keeps this moment's values, even if the layout returns one
        // rectangle object that it later changes.
        RectF before = new RectF(view.collageLayout.getRect(0));

        PlainCameraTest.tap(activity, R.id.camera_frame_btn);
        ((ListView) helper.currentView.findViewById(R.id.options_lv)).performItemClick(null, 0, 0);
        // Lets the panel switch from the option list to the seek bar before that view is looked
        // up.
        CameraPhone.idle(500);
        ((SeekBar) helper.currentView.findViewById(R.id.operation_sb)).setProgress(50);

        // The test expects progress 50 on the seek bar to be stored as a border width of 0.1.
        assertEquals(0.1f, PrefsStore.instance.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0f), 1e-6f);
        assertNotEquals(before, view.collageLayout.getRect(0));
    }
}
