/*
 * Runs the two-photo screen under Robolectric, with a temporary folder for the picked files. The
 * test writes two small files with distinct bytes, taps add and checks that the picker is asked
 * for exactly two photos, then returns both paths as the result and checks that both add buttons
 * hide. Done must start the blend editor with copies of the two files and an output file in the
 * photo directory while the screen stays open. Destroying the screen must then remove those
 * copies.
 */
package com.Lordenia.BlenderPhotoEditor.photo.photolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;
import com.Lordenia.BlenderPhotoEditor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.photo.PhotoUtils;

/**
 * The two-photo screen: it asks the picker for as many photos as slots are empty, copies them
 * into its slot files and hands those to the blend editor; the files last as long as the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Photo2ContainerActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void picksTwoPhotosThenOpensTheBlendEditorWithThem() throws Exception {
        MediaStoreProvider.setUpPhone();
        File first = folder.newFile("first.jpg");
        // Two-byte contents tell the two copies apart and let each be checked byte for byte.
        Files.write(first.toPath(), new byte[]{1, 2});
        File second = folder.newFile("second.jpg");
        Files.write(second.toPath(), new byte[]{3, 4});
        ActivityController<Photo2ContainerActivity> controller = Robolectric.buildActivity(Photo2ContainerActivity.class).setup();
        Photo2ContainerActivity screen = controller.get();

        screen.findViewById(R.id.action_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("ACTION_MULTIPLE_PICK_WITH_OK_BTN", pick.intent.getAction());
        // Min and max are both 2, because both slots start empty.
        assertEquals(2, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        assertEquals(2, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        // The picker is never run, so its result is delivered straight to onActivityResult with
        // the request code it was started with.
        screen.onActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{first.getPath(), second.getPath()}));
        // Both slots are filled now, so neither shows its add button.
        assertEquals(View.GONE, screen.findViewById(R.id.photo1_add_ib).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.photo2_add_ib).getVisibility());

        screen.findViewById(R.id.action_done).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), editor.getComponent().getClassName());
        File[] inputs = (File[]) editor.getSerializableExtra("INTENT_FILES");
        // The inputs match the originals in pick order: the first path fills the first slot.
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(inputs[0].toPath()));
        assertArrayEquals(new byte[]{3, 4}, Files.readAllBytes(inputs[1].toPath()));
        // Only the output file's parent is checked, not its name.
        assertEquals(PhotoUtils.getPhotoDirectory(), ((File) editor.getSerializableExtra("INTENT_FILE")).getParentFile());
        // the screen stays below the editor, which reads the slot files
        assertFalse(screen.isFinishing());

        // Destroying the screen and idling lets its cleanup run; only after that are the slot
        // files expected to be gone.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(inputs[0].exists() || inputs[1].exists());
    }
}
