/*
 * Tests the blend-background editor opened on a 200 by 150 solid blue PNG written to a temp file
 * and handed over by path. Background and sticker taps load from the local catalogue server, and
 * results are checked on the activity's own fields. A save goes into MediaStoreProvider and is
 * read back with SavedImages. Other tests check the result sent back to the caller, the border
 * slider on Back, and the photo matrix under a two-finger gesture.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Catalogues.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.SavedImages;

import server.Catalogues;

/**
 * The blend-background editor on a photo: backgrounds and stickers from the server, saving, the
 * border slider's committed value, the photo under the fingers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderMainActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();
    BlenderMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Storage is reported mounted before the editor is built; the photo itself is written to a
        // temp file, not to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = File.createTempFile("photo", ".png");
        Bitmap blue = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless and ignores the quality argument, so every pixel of the file stays
            // pure blue.
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor reads the photo's path from the "blenderImagePath" extra; setup() takes it
        // through create, start and resume.
        activity = Robolectric.buildActivity(BlenderMainActivity.class, new Intent().putExtra("blenderImagePath", photo.getPath())).setup().get();
        // Runs whatever the editor posted to the main looper while starting, before any test
        // touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backgroundFromTheServerThenSaveWritesTheEditArea() throws Exception {
        activity.findViewById(R.id.tvBG).performClick();
        await(() -> activity.categoryList.getAdapter() != null);
        // Paper, Sky and Wood; a thumbnail tap loads its big picture behind the photo
        assertEquals(3, activity.backgroundList.size());
        // The first tag of each background entry is its thumbnail URL on the local server.
        String thumbnail = activity.backgroundList.get(1).tags.get(0);
        assertEquals("http://127.0.0.1:8089/blender/Sky/small/1.png", thumbnail);
        // Kept so the wait below can tell the new drawable from the old one by identity.
        Drawable before = activity.backgroundImage.getDrawable();
        activity.onItemSelected(thumbnail);
        await(() -> activity.backgroundImage.getDrawable() != before);
        // The shown bitmap may be scaled, so only the centre pixels of the big picture and the
        // displayed one are compared.
        Bitmap sky = BitmapFactory.decodeFile("stubs/catalogues/blender/Sky/big/1.png");
        Bitmap shown = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
        assertEquals(sky.getPixel(sky.getWidth() / 2, sky.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // The first Save closes the background tool; after the looper runs, the second Save opens
        // the save dialog.
        activity.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The MediaStore is registered, and empty, just before the dialog's Save, so newest()
        // below returns this picture.
        MediaStoreProvider.setUpPhone();
        dialog.findViewById(R.id.tvSave).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        Bitmap saved = SavedImages.newest(activity.getContentResolver());
        // The saved picture has the edit area's size, not the photo's 200 by 150.
        assertEquals(activity.mainEditView.getWidth(), saved.getWidth());
        assertEquals(activity.mainEditView.getHeight(), saved.getHeight());
        // the message names the file, which the gallery lists
        assertEquals("Image is saved at " + SavedImages.inGallery().get(0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerFromTheServerIsDroppedByBack() throws Exception {
        activity.findViewById(R.id.tvSticker).performClick();
        await(() -> activity.categoryList.getAdapter() != null);
        activity.onItemSelected(activity.stickerList.get(0).tags.get(0));
        // One sticker view, keyed 0, should appear once the download finishes.
        await(() -> activity.stickerViewMap.size() == 1);
        assertEquals(activity.mainEditView, activity.stickerViewMap.get(0).getParent());
        activity.onBackPressed();
        // After Back the edit area is expected to hold three children again, without the sticker.
        assertEquals(3, activity.mainEditView.getChildCount());
    }

    @Test
    public void addedPictureGoesBackToTheCaller() {
        // the first Save closes the background tool the editor opens with
        activity.findViewById(R.id.tvSave).performClick();
        activity.findViewById(R.id.tvSave).performClick();
        // The dialog's effect button starts an activity for a result; its intent is taken from the
        // queue below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEffect).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A content Uri for media row 7 is fed back as the picked picture, as a gallery would
        // return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The editor passes the pick on to its own caller with result code 2809 and then closes.
        assertEquals(2809, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backRestoresTheBorderThatWasLastCommitted() {
        activity.findViewById(R.id.tvBlender).performClick();
        // Moving the slider to 120 without confirming it is not a committed value.
        activity.seekBarForBorder.setProgress(120);
        activity.onBackPressed();
        // Back restores 70, the value the slider held when the tool opened.
        assertEquals(70, activity.seekBarForBorder.getProgress());
    }

    @Test
    public void liftingTheFirstOfTwoFingersLeavesThePhotoWhereItIs() {
        activity.selectedImage.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // The pointer-index bits mark the second finger, index 1, going down at x 200.
        activity.selectedImage.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        // With no index bits, ACTION_POINTER_UP lifts the finger at index 0, the one at x 100.
        activity.selectedImage.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 100, 200));
        // A copy, so any later change to the view's matrix cannot alter this snapshot.
        Matrix before = new Matrix(activity.selectedImage.getImageMatrix());
        // the second finger goes on from where it is
        activity.selectedImage.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200));
        // The move by the remaining finger, still at x 200, must not shift or scale the photo.
        assertEquals(before, activity.selectedImage.getImageMatrix());
    }

    /**
     * Builds one event with a pointer per x value, ids 0 upward, all at y 100 with pressure 1; for
     * example, fingers(ACTION_MOVE, 200) gives a single pointer id 0 at (200, 100).
     */
    static MotionEvent fingers(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
            coords[i].pressure = 1f;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
