/*
 * Exercises the plain camera screen on the phone that CameraPhone sets up, with two shadow
 * cameras, the camera permission granted and fresh preferences. tap clicks a view and then idles
 * the main looper for 500 ms so that posted work runs. A capture needs CameraPhone.surface for a
 * 480 x 640 surface and one onDrawFrame call in place of the GL thread, and then another idle so
 * the UI thread can save and move on. The tests cover the saved file and the gallery it opens, and
 * panel choices read back from the helper, PrefsStore and the camera parameters. They also cover
 * the permission denial, the self-timer countdown, capture for another app through EXTRA_OUTPUT,
 * and switching from the back camera to the front one.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import app.photo.PrefsStore;

/**
 * The plain camera (CameraBaseActivity with AbstractCameraHelper) on the shadow camera: capture
 * and save, the panels' choices and random, the camera permission, the self-timer, a capture for
 * another app and the camera switch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlainCameraTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final CameraPhone phone = new CameraPhone();

    CameraBaseActivity openCamera(Intent intent) {
        return phone.open(CameraBaseActivity.class, intent);
    }

    /**
     * tap is shared with CameraKindsTest and CollageCameraTest.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Gives posted UI work 500 ms of main-looper time before the caller looks at the result.
        CameraPhone.idle(500);
    }

    @Test
    public void capturesTheFrameIntoDcimAndOpensTheGallery() {
        CameraBaseActivity activity = openCamera(new Intent());
        AbstractCameraHelper helper = (AbstractCameraHelper) activity.helper;
        // The screen and its preview share one Camera object.
        assertSame(activity.camera, helper.previewView.camera);

        CameraPhone.surface(helper.previewView);
        tap(activity, R.id.camera_capture_ib);
        // The tap only arms a capture; this frame, played as the GL thread would, reads the
        // surface back.
        helper.previewView.onDrawFrame(null);
        CameraPhone.idle(500);

        File saved = helper.outputFile;
        // The picture is saved under the DCIM folder of external storage.
        assertTrue(saved.getPath(), saved.getPath().startsWith(
                new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).getPath()));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is 480 x 640, the surface size set by CameraPhone.surface.
        assertEquals(480, picture.getWidth());
        assertEquals(640, picture.getHeight());
        assertTrue(activity.isFinishing());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity", gallery.getComponent().getClassName());
        assertEquals(saved, gallery.getSerializableExtra("INTENT_FILE"));
        // the gallery has it and opens the viewer on it
        GalleryActivity shown = phone.open(GalleryActivity.class, gallery);
        // The gallery opens its viewer at position 0, where the new photo is expected to be.
        assertEquals(0, shadowOf(shown).getNextStartedActivity().getIntExtra("INTENT_POSITION", -1));
    }

    @Test
    public void panelChoicesReachThePreviewAndTheCamera() {
        CameraBaseActivity activity = openCamera(new Intent());
        AbstractCameraHelper helper = (AbstractCameraHelper) activity.helper;

        tap(activity, R.id.camera_effect_btn);
        GridView effects = (GridView) helper.currentView.findViewById(R.id.ops_gv);
        // Position 2 is also passed as the id; the listener gets both from performItemClick.
        effects.performItemClick(null, 2, 2);
        assertSame(helper.effects.get(2), helper.selectedEffect);
        // The stored effect id equals the list index, 2.
        assertEquals(2, PrefsStore.instance.getInt("PREF_EFFECT_ID", 0));

        tap(activity, R.id.camera_frame_btn);
        GridView frames = (GridView) helper.currentView.findViewById(R.id.ops_gv);
        frames.performItemClick(null, 1, 1);
        assertSame(helper.frames.get(1), helper.selectedFrame);

        // The supported flash modes are set before the panel opens, so the option list reads off,
        // auto, on, and position 2 is "on".
        shadowOf(activity.camera.getParameters()).setSupportedFlashModes("off", "auto", "on");
        tap(activity, R.id.flash_mode_btn);
        ((ListView) helper.currentView.findViewById(R.id.options_lv)).performItemClick(null, 2, 2);
        assertEquals("on", activity.camera.getParameters().getFlashMode());
        assertEquals("Flash on", ((TextView) activity.findViewById(R.id.flash_mode_btn)).getText().toString());

        // resolution 4:3 fits the preview to that ratio
        tap(activity, R.id.camera_resolution_btn);
        ((ListView) helper.currentView.findViewById(R.id.options_lv)).performItemClick(null, 2, 2);
        // Position 2 of the resolution list picks 4:3, so the preview's width over height must
        // come to about 1.33, for example 480 x 360.
        ViewGroup.LayoutParams size = helper.previewView.getLayoutParams();
        assertEquals(4f / 3f, size.width / (float) size.height, 0.01f);

        tap(activity, R.id.camera_random_btn);
        // Random picks a frame and stores its index; the default of -1 matches no index, so the
        // preference must have been written.
        assertEquals(helper.frames.indexOf(helper.selectedFrame), PrefsStore.instance.getInt("PREF_FRAME_ID", -1));
    }

    @Test
    public void cameraWaitsForThePermissionAndLeavesWithoutIt() {
        // The permission is denied before the screen opens, so the screen has to ask for it
        // instead of opening the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraBaseActivity activity = openCamera(new Intent());
        // No camera is opened while the permission is missing.
        assertNull(activity.camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial answer finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selfTimerCountsDownThenCaptures() throws Exception {
        CameraBaseActivity activity = openCamera(new Intent());
        AbstractCameraHelper helper = (AbstractCameraHelper) activity.helper;
        tap(activity, R.id.self_timer_btn);
        ((ListView) helper.currentView.findViewById(R.id.options_lv)).performItemClick(null, 1, 1);
        // Option 1 of the timer list is 3 seconds.
        assertEquals(3, PrefsStore.instance.getInt("PREF_CAMERA_SELF_TIMER", 0));
        assertEquals("Timer 3s", ((TextView) activity.findViewById(R.id.self_timer_btn)).getText().toString());

        tap(activity, R.id.camera_capture_ib);
        TextView timer = (TextView) activity.findViewById(R.id.camera_timer);
        StringBuilder shown = new StringBuilder();
        // the countdown ticks on a timer thread once a second, each tick posted to the UI thread
        for (int i = 0; i < 60 && !helper.previewView.capturePending; i++) {
            Thread.sleep(100);
            CameraPhone.idle(0);
            if (timer.getVisibility() == View.VISIBLE && !shown.toString().endsWith(timer.getText().toString())) {
                shown.append(timer.getText());
            }
        }
        assertEquals("321", shown.toString());
        assertTrue(helper.previewView.capturePending);
        // Once the countdown ends, the timer is hidden and the capture is armed for the next
        // frame.
        assertEquals(View.INVISIBLE, timer.getVisibility());
    }

    @Test
    public void imageCaptureWritesToExtraOutputAndReturnsIt() {
        // This is the file the calling app asks the camera to write.
        File target = new File(Environment.getExternalStorageDirectory(), "caller.jpg");
        CameraBaseActivity activity = openCamera(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target)));
        AbstractCameraHelper helper = (AbstractCameraHelper) activity.helper;

        CameraPhone.surface(helper.previewView);
        tap(activity, R.id.camera_capture_ib);
        helper.previewView.onDrawFrame(null);
        CameraPhone.idle(500);

        // The picture goes to the caller's file rather than to DCIM, at the surface's 480 px
        // width.
        assertEquals(480, BitmapFactory.decodeFile(target.getPath()).getWidth());
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the same file back under INTENT_FILE.
        assertEquals(target, shadow.getResultIntent().getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void switchReopensTheOtherCamera() {
        CameraBaseActivity activity = openCamera(new Intent());
        Camera back = activity.camera;
        // Camera 0, which CameraPhone added with facing 0 (the back camera), is opened first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_switch_btn).getVisibility());

        tap(activity, R.id.camera_switch_btn);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The switch is stored in the preferences as camera id 1.
        assertEquals(1, PrefsStore.instance.getCameraId());
        // The old camera is released.
        assertTrue(shadowOf(back).isReleased());
        assertNotSame(back, activity.camera);
        // The new camera is handed to the preview as well, and it stays open.
        assertSame(activity.camera, activity.helper.previewView.camera);
        assertFalse(shadowOf(activity.camera).isReleased());
    }
}
