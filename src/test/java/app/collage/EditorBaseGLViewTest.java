package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.Lordenia.BlenderPhotoEditor.AppProcess;

import app.filter.Overlay;
import app.listener.CameraOptionListener;
import app.photo.PhotoUtils;
import app.text.TextBitmapLayer;
import ui.activity.CameraContext;

/**
 * The photo editor canvas as its presenter drives it: surface callbacks, a photo and a text layer
 * added on the GL thread, then touches that select, drag, pinch and twist.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EditorBaseGLViewTest {
    /**
     * The app's process rule; each test class declares it alongside its Robolectric runner.
     */
    @Rule
    public final AppProcess process = new AppProcess();
    final List<Overlay> selected = new ArrayList<Overlay>();
    /**
     * Counted down by onItemsLoaded, so setUp can wait until the photo is in view.items.
     */
    final CountDownLatch loaded = new CountDownLatch(1);
    EditorBaseGLView view;

    @Before
    public void setUp() throws Exception {
        PhotoUtils.init(RuntimeEnvironment.getApplication());
        CameraContext activity = Robolectric.buildActivity(CameraContext.class).create().get();
        view = new EditorBaseGLView(activity, new CameraOptionListener() {
            public void onCaptured(Bitmap bitmap) {}
            public void onFirstFrame() {}
            public void onSurfaceReady() {}
            public void onSurfaceResized() {}
            public void onItemsLoaded() { loaded.countDown(); }
            public void onItemSelected(Overlay overlay) { selected.add(overlay); }
            public void onItemTransformed() {}
        });
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // what the GL thread does for a new 800 x 800 surface, with the photo of the presenter
        view.onSurfaceCreated(null, null);
        // The photo file goes in between surface creation and the 800 x 800 size, in the order the
        // GL thread runs them.
        view.addImageFiles(new File[]{photo});
        view.onSurfaceChanged(null, 800, 800);
        // Bounded wait, so a load that never reports fails the test instead of hanging it.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        view.queueEvent(new TextLoadTask(view, "Hello"));
        final CountDownLatch textAdded = new CountDownLatch(1);
        // The test relies on queued tasks running in order: once this one runs, the TextLoadTask
        // queued before it has added the text.
        view.queueEvent(new Runnable() {
            public void run() { textAdded.countDown(); }
        });
        assertTrue(textAdded.await(10, TimeUnit.SECONDS));
    }

    /**
     * The app's Application leaves its app-open ad manager on the process lifecycle, a static that
     * outlives this test; later tests start without it.
     */
    @Test
    public void touchSelectsTheTopmostItemUnderTheFinger() {
        assertEquals(1, view.items.size());
        assertEquals(1, view.textManager.overlays.size());

        // the text lies over the middle of the photo, so it wins there
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        touch(MotionEvent.ACTION_UP, 400, 400);
        // Each selection appends to the list, so the newest one is the last entry.
        assertTrue(selected.get(selected.size() - 1) instanceof TextBitmapLayer);

        // the photo covers the whole view, so a corner selects it
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        assertSame(view.items.get(0), selected.get(selected.size() - 1));
        assertSame(view.items.get(0), view.selectedItem);
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleAndTurnTheText() {
        Overlay text = view.textManager.overlays.get(0);

        touch(MotionEvent.ACTION_DOWN, 400, 400);
        touch(MotionEvent.ACTION_MOVE, 450, 430);
        touch(MotionEvent.ACTION_UP, 450, 430);
        assertSame(text, view.selectedItem);
        // A drag from 400,400 to 450,430 moves the text by 50 and 30, so its position is the
        // offset from where it started, with y growing downwards as on screen.
        assertEquals(50f, text.positionX, 0.01f);
        assertEquals(30f, text.positionY, 0.01f);
        // One finger moves the text without scaling it.
        assertEquals(1f, text.userScaleX, 0.001f);

        // the first finger on the text and a second 100 px to its right, then the two 200 px
        // apart and turned by 0.5 rad
        touch(MotionEvent.ACTION_DOWN, 450, 430);
        // A second finger going down: pointer index 1 is shifted into the action bits, as Android
        // encodes ACTION_POINTER_DOWN for a later pointer.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 430, 550, 430);
        float cos = (float) Math.cos(0.5), sin = (float) Math.sin(0.5);
        // Both fingers stay centred on 500,430, now 100 px each side of the centre at 0.5 rad. The
        // 200 px span against the first 100 px gives a scale of 2, and the shared centre leaves
        // the position alone.
        twoFingers(MotionEvent.ACTION_MOVE, 500 - 100 * cos, 430 - 100 * sin, 500 + 100 * cos, 430 + 100 * sin);
        assertEquals(2f, text.userScaleX, 0.01f);
        assertEquals(2f, text.userScaleY, 0.01f);
        assertEquals(0.5f, text.rotation, 0.01f);
        // a pinch does not move the text
        assertEquals(50f, text.positionX, 0.01f);
        // fingers that swap sides turn it by half a turn
        twoFingers(MotionEvent.ACTION_MOVE, 600, 430, 400, 430);
        // The vector between the fingers now points the opposite way to the one at pointer down,
        // so the rotation is pi whatever it was before. It is taken from the start of the gesture
        // and not added up per move. The abs accepts either pi or -pi.
        assertEquals((float) Math.PI, Math.abs(text.rotation), 0.01f);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event with down time equal to event time and no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        // The event is returned to Android's pool once the view has handled it.
        event.recycle();
    }

    void twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1f;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers with ids 0 and 1, no buttons or meta state, precision 1, device 0, and no
        // edge flags, source or flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
