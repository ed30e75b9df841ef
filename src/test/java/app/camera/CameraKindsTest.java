/*
 * Opens each special camera screen on the shadow-camera phone that CameraPhone sets up, and drives
 * it as a user would. Each step is a tap through PlainCameraTest.tap, which also lets 500 ms of
 * posted work run, followed by a pick from the panel the helper shows. Each pick is checked twice:
 * on the helper's selected field and on the value stored in PrefsStore, the preferences singleton
 * that CameraPhone resets before every test. The selfie test also runs the capture frame on its
 * own thread, as a phone's GL thread would, before it checks the saved file and the message.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.CameraSelfieActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorCameraActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBlenderActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraShapeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.photo.PhotoUtils;
import app.photo.PrefsStore;
import mirror.MirrorCameraHelper;

/**
 * What each kind of camera adds to the plain one: the r1 lists of the mirror, blend and shape
 * cameras with the blend camera's half-effect toggle, and the selfie camera's save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraKindsTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final CameraPhone phone = new CameraPhone();

    /** Taps item i of the scroll panel the helper shows. */
    static void tapScrollItem(OperationPanel panel, int i) {
        // The click lands on the child view at index i, so i must be below the panel's child
        // count, and an earlier tap must already have filled scrollContent.
        panel.scrollContent.getChildAt(i).performClick();
    }

    @Test
    public void mirrorCameraDrawsTheMirrorChosenFromR1() {
        MirrorCameraActivity activity = phone.open(MirrorCameraActivity.class, new Intent());
        MirrorCameraHelper helper = (MirrorCameraHelper) activity.helper;
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_r1_btn).getVisibility());

        PlainCameraTest.tap(activity, R.id.camera_r1_btn);
        // There is one child view per mirror, so the pick of index 4 below needs at least five
        // mirrors.
        assertEquals(helper.mirrors.size(), helper.scrollContent.getChildCount());
        tapScrollItem(helper, 4);
        assertSame(helper.mirrors.get(4), helper.selectedMirror);
        // The default of 0 differs from the expected 4, so this passes only if the choice was
        // written, not merely read back as the default.
        assertEquals(4, PrefsStore.instance.getInt("PREF_MIRROR_ID", 0));
    }

    @Test
    public void blendCameraChoosesTheBlendAndTogglesHalfEffect() {
        CameraBlenderActivity activity = phone.open(CameraBlenderActivity.class, new Intent());
        BlenderCameraHelper2 helper = (BlenderCameraHelper2) activity.helper;

        PlainCameraTest.tap(activity, R.id.camera_r1_btn);
        tapScrollItem(helper, 3);
        assertSame(helper.blenders.get(3), helper.selectedBlender);
        // The default of 1 is not 3, so the stored id is proven written rather than returned as
        // the default.
        assertEquals(3, PrefsStore.instance.getInt("PREF_BLENDER_ID", 1));

        // the effect panel carries the half/full toggle in front of the list
        PlainCameraTest.tap(activity, R.id.camera_effect_btn);
        // The starting value is read rather than assumed, so the test holds whichever state the
        // stored preference starts in.
        boolean half = helper.halfEffect;
        ((ViewGroup) helper.currentView).getChildAt(0).performClick();
        assertEquals(!half, helper.halfEffect);
        // Passing the old value as the default makes a never-written preference fail here, because
        // it would return half instead of !half.
        assertEquals(!half, PrefsStore.instance.getBoolean("PREF_BLENDER_EFFECT_HALF", half));
    }

    @Test
    public void shapeCameraChoosesAGroupThenAShape() {
        CameraShapeActivity activity = phone.open(CameraShapeActivity.class, new Intent());
        ShapeMenu helper = (ShapeMenu) activity.helper;
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_r1_btn).getVisibility());

        PlainCameraTest.tap(activity, R.id.camera_r1_btn);
        ListView groups = (ListView) helper.currentView.findViewById(R.id.options_lv);
        assertEquals(5, groups.getCount());
        // Position 1 is the second of the five groups. The 500 ms idle lets the panel show that
        // group's grid before its item 0 is clicked.
        groups.performItemClick(null, 1, 1);
        CameraPhone.idle(500);
        ((GridView) helper.currentView.findViewById(R.id.ops_gv)).performItemClick(null, 0, 0);
        assertSame(helper.heartShapes.get(0), helper.currentShape);
        // The test expects 1000 as the stored id for the first shape of that group, not its list
        // index 0.
        assertEquals(1000, PrefsStore.instance.getInt("PREF_SHAPE_ID", 0));
    }

    @Test
    public void selfieCameraSavesIntoThePhotoDirectoryAndStays() throws InterruptedException {
        CameraSelfieActivity activity = phone.open(CameraSelfieActivity.class, new Intent());
        BlenderCameraHelper helper = (BlenderCameraHelper) activity.helper;
        File saved = helper.outputFile;
        // The output file is already chosen when the screen opens, before any capture.
        assertEquals(PhotoUtils.getPhotoDirectory(), saved.getParentFile());

        CameraPhone.surface(helper.previewView);
        PlainCameraTest.tap(activity, R.id.camera_capture_ib);
        // the capture frame runs on the GL thread, as on a phone, before the UI thread shows the message
        Thread glThread = new Thread(() -> helper.previewView.onDrawFrame(null));
        glThread.start();
        glThread.join();
        CameraPhone.idle(500);

        // The read-back is a blank frame of the 480 x 640 surface that CameraPhone.surface made,
        // so the saved height is 640.
        assertEquals(640, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        assertEquals("Image is saved at location " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Unlike the plain camera, which finishes after a save, the selfie screen stays open.
        assertFalse(activity.isFinishing());
    }
}
