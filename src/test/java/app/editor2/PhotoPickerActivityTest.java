/*
 * Robolectric test of the multi-photo picker against a MediaStore built from a temporary folder.
 * It opens the picker with a minimum and maximum of two, polls until the asynchronous load fills
 * the adapter, then taps rows and the OK button. OK must do nothing below the minimum; once the
 * minimum is met, the picker must finish with RESULT_OK and the picked paths. The screen is
 * destroyed and the main looper run on at the end, so the process is stopped before the next test.
 */
package app.editor2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.MultiPhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * The multi-photo picker over the phone's MediaStore images: it lists the jpg rows newest first
 * and hands back the paths picked, within its limits.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void returnsTheSelectedPaths() throws Exception {
        // The modification times set the order (older, newer, then the png last). The png must not
        // be listed because it is not a jpg.
        File older = photo("older.jpg", 1000);
        File newer = photo("newer.jpg", 2000);
        photo("other.png", 3000);
        MediaStoreProvider.setUpPhone().addFolder(folder.getRoot());

        // The intent targets the picker class explicitly and asks for exactly two photos.
        Intent intent = new Intent("ACTION_MULTIPLE_PICK").setClassName("com.Lordenia.BlenderPhotoEditor",
                MultiPhotoPickerActivity.class.getName())
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2).putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        ActivityController<MultiPhotoPickerActivity> screen = Robolectric.buildActivity(MultiPhotoPickerActivity.class, intent).setup();
        MultiPhotoPickerActivity picker = screen.get();
        // This polls at most 100 times, 20 ms apart (about two seconds), idling the main looper
        // each time so the loaded rows can reach the adapter.
        for (int i = 0; i < 100 && picker.adapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the two jpg rows are listed.
        assertEquals(2, picker.adapter.getCount());

        // one photo is below the minimum: the picker stays open
        tap(picker, 0);
        picker.findViewById(R.id.btn_galley_ok).performClick();
        assertFalse(picker.isFinishing());
        tap(picker, 1);
        // The title ends with the count picked over the maximum.
        assertTrue(picker.getTitle().toString().endsWith("2 / 2"));

        picker.findViewById(R.id.btn_galley_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the paths in the order they were picked, which here is also newest
        // first.
        assertArrayEquals(new String[]{newer.getPath(), older.getPath()},
                shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        screen.pause().stop().destroy();
        // the process lifecycle's delayed stop, so the next test starts on a stopped process
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * MultiPhotoPickerActivity is passed in as a PhotoPickerActivity. Building the row view with
     * getView gives performItemClick a real view, as a user's tap would.
     */
    private static void tap(PhotoPickerActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.grid_gallery);
        grid.performItemClick(picker.adapter.getView(position, null, grid), position, position);
    }

    private File photo(String name, long time) throws Exception {
        File file = folder.newFile(name);
        // setLastModified gives each file the time the MediaStore sorts by.
        file.setLastModified(time);
        return file;
    }
}
