/*
 * Robolectric test that opens the collage camera under the CameraPhone rule, follows its settings
 * button to CameraSettingsActivity, and opens that screen with the intent the camera started.
 * Clicking the "capture every cell" row should save false under PREF_CAPTURE_N through PrefsStore
 * and disable the random-effect preference, which was enabled before.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraCollageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraPhone;
import app.photo.PrefsStore;

/**
 * The camera settings as the collage camera opens them: the preference screen edits the default
 * preferences that the camera reads through PrefsStore.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final CameraPhone phone = new CameraPhone();

    @Test
    public void captureEveryCellTurnedOffReachesTheCameraAndDisablesRandomEffect() {
        CameraCollageActivity camera = phone.open(CameraCollageActivity.class, new Intent());
        camera.findViewById(R.id.camera_settings_btn).performClick();
        // The settings screen is started with a plain startActivity, so it is read with
        // getNextStartedActivity.
        Intent started = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), started.getComponent().getClassName());

        CameraSettingsActivity settings = phone.open(CameraSettingsActivity.class, started);
        assertTrue(settings.findPreference("PREF_RANDOM_EFFECT").isEnabled());
        // rows: the category, then "capture every cell"
        ListView list = settings.getListView();
        // Row 0 is the category header, so position 1 is the checkbox that is turned off.
        list.performItemClick(null, 1, 1);

        // The default of true means the assert only passes if false was actually saved.
        assertFalse(PrefsStore.instance.getBoolean("PREF_CAPTURE_N", true));
        assertFalse(settings.findPreference("PREF_RANDOM_EFFECT").isEnabled());
    }
}
