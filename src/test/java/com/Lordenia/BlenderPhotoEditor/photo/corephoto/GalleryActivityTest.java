/*
 * Tests the saved-photo gallery and viewer under Robolectric. setUp sets up MediaStoreProvider,
 * initialises PhotoUtils, saves an 8 by 8 bitmap under a timestamp name in the photo directory and
 * registers that directory with the provider. openFromGallery builds the gallery, checks it lists
 * exactly that photo, taps it and builds the viewer from the intent the tap started; both
 * controllers go into screens so tearDown can wind them down. One test deletes the photo through
 * the confirm dialog, the other shares it and hands it to the shape editor.
 */
package com.Lordenia.BlenderPhotoEditor.photo.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;


import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoShapeBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.photo.PhotoUtils;

/**
 * The saved-photo gallery and its viewer on a photo saved in the photo directory: the gallery
 * lists it and opens it, the viewer shares it through the FileProvider, hands it to the editors
 * and deletes it with its MediaStore row.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    /**
     * Every controller built by openFromGallery, in build order; tearDown pauses, stops and
     * destroys each.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MediaStoreProvider media;
    private File photo;

    @Before
    public void setUp() throws Exception {
        media = MediaStoreProvider.setUpPhone();
        // PhotoUtils is initialised before its photo directory is asked for below.
        PhotoUtils.init(RuntimeEnvironment.getApplication());
        // A timestamp name with .jpg in the photo directory, the same directory registered with
        // the provider below.
        photo = new File(PhotoUtils.getPhotoDirectory(), PhotoUtils.getTimeStamp() + ".jpg");
        PhotoUtils.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), photo);
        // the media scanner's part
        media.addFolder(PhotoUtils.getPhotoDirectory());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Idling a second of looper time lets work posted during destroy finish before the next
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsASavedPhotoAndDeletesIt() {
        PhotoActivity viewer = openFromGallery();

        viewer.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button confirms the deletion; idling the looper then runs what the confirm
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(photo.exists());
        // A count of 0 shows the MediaStore row went with the file.
        assertEquals(0, media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        // The viewer finishes once the photo it showed is gone.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerSharesAndEditsTheShownPhoto() throws Exception {
        PhotoActivity viewer = openFromGallery();

        viewer.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, and the photo's Uri is that
        // inner intent's EXTRA_STREAM.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", shared.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(shared)) {
            // Reading through the content resolver must give back the file's exact bytes.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        viewer.findViewById(R.id.btn_shape_edit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PhotoShapeBaseActivity.class.getName(), edit.getComponent().getClassName());
        // The shape editor gets the shown photo both as its single file and as a one-element file
        // list.
        assertEquals(photo, edit.getSerializableExtra("INTENT_FILE"));
        assertArrayEquals(new File[]{photo}, (File[]) edit.getSerializableExtra("INTENT_FILES"));
        assertTrue(edit.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
    }

    /** The gallery lists the photo; a tap opens it in the viewer. */
    private PhotoActivity openFromGallery() {
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        screens.add(gallery);
        GridView grid = gallery.get().findViewById(R.id.photo_gv);
        // Exactly one item: the photo saved in setUp.
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0 with its child view as the clicked view, as a tap on the first cell would
        // give.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        // The default of -1 makes a missing INTENT_POSITION fail rather than pass as 0.
        assertEquals(0, open.getIntExtra("INTENT_POSITION", -1));

        ActivityController<PhotoActivity> viewer = Robolectric.buildActivity(PhotoActivity.class, open).setup();
        screens.add(viewer);
        return viewer.get();
    }
}
