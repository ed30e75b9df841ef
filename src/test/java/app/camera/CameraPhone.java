package app.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;

import app.collage.CameraRenderer;
import app.photo.PrefsStore;

/**
 * The phone under a camera screen: a fresh process's preferences, a back and a front camera
 * (Robolectric's shadow camera), the camera permission granted, and the phone's storage and
 * MediaStore.
 * Also does the GL thread's part, which Robolectric's GLSurfaceView never runs.
 */
public class CameraPhone extends ExternalResource {
    @Override
    protected void before() {
        // a new process: the preferences singleton of the last test's Application goes with it
        PrefsStore.instance = null;
        // Sets up the phone's storage and MediaStore for this test.
        MediaStoreProvider.setUpPhone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Shadow camera info outlives a test, so it is cleared before adding the two cameras.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // facing equals id: 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT, so camera 0
            // is the back one.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Closed again after the test, so that the process lifecycle, which outlives the test, sees
     * no screen left started.
     */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Kept so after() can take every opened screen down, including a second screen such as the
        // gallery.
        screens.add(controller);
        return controller.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) {
            // Pause, stop, destroy is the lifecycle order. Skipping a step leaves a screen
            // started.
            screen.pause().stop().destroy();
        }
        // Runs work posted during destroy now, so it cannot fire in the next test.
        idle(1000);
    }

    /**
     * A new 480 x 640 surface, then the first frame (which only signals) and one drawn frame, as the
     * GL thread calls them; GLES20 does nothing here, so the read-back of a capture is a blank frame
     * of the surface's size.
     */
    public static void surface(CameraRenderer view) {
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 480, 640);
        view.onDrawFrame(null);
    }

    public static void idle(long millis) {
        // The main looper is paused. This advances its clock and runs every task due within the
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
