/*
 * Drives the app's start screens under Robolectric. Each test builds a real activity, runs the
 * main looper for the time the screens wait, and reads the next started screen through nextScreen.
 * Permission grants and refusals are played either by granting them on the application or by
 * calling onRequestPermissionsResult with the request the activity made.
 */
package com.Lordenia.BlenderPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the splash hands on to the first-run screen, then to the chooser; the first-run
 * screen asks for the permissions and opens the chooser or closes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void firstLaunchShowsTheFirstRunScreenAndTheNextWithPermissionTheChooser() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the looper's clock on five seconds and runs everything that falls due, so
        // a hand-off the splash posts with a delay runs here; a plain idle() would run only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(FristappActivity.class.getName(), nextScreen(first));
        assertTrue(first.isFinishing());

        // With both image permissions granted on the application, the second launch is expected to
        // skip the first-run screen and go straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ChooserActivity.class.getName(), nextScreen(second));
    }

    @Test
    public void grantedPermissionsOpenTheChooserAndARefusalCloses() {
        FristappActivity granted = Robolectric.buildActivity(FristappActivity.class).setup().get();
        // The confirm button stays disabled until the agreement box is ticked.
        assertFalse(granted.confirmButton.isEnabled());
        granted.agreeCheckBox.performClick();
        assertTrue(granted.confirmButton.isEnabled());
        granted.confirmButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        // The same code and the requested permissions are passed back below, as the system would
        // after its dialog.
        assertEquals(124, request.requestCode);
        // A fresh int array is all zeros, and zero is PERMISSION_GRANTED, so every permission
        // reads as granted.
        granted.onRequestPermissionsResult(124, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Runs what the activity posted within the next 200 ms before the started screens are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ChooserActivity.class.getName(), nextScreen(granted));
        assertTrue(granted.isFinishing());

        FristappActivity refused = Robolectric.buildActivity(FristappActivity.class).setup().get();
        refused.agreeCheckBox.performClick();
        refused.confirmButton.performClick();
        request = shadowOf(refused).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // PERMISSION_DENIED in every entry plays the user refusing all of them.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        refused.onRequestPermissionsResult(124, request.requestedPermissions, denied);
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // A null result means no screen naming a class was started after the refusal.
        assertEquals(null, nextScreen(refused));
    }

    /** The next screen of the app started, past the system's permission dialog. */
    static String nextScreen(Activity activity) {
        // Each getNextStartedActivity call removes the intent it returns, so this walks the queue
        // once, and a later call sees only later starts. Intents without a component, such as the
        // system's permission dialog, are passed over; the first one naming a class is the answer.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }
}
