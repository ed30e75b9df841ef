/*
 * Exercises the PIP editor under Robolectric with native graphics. setUp empties the stored
 * pip_images history, writes a 400 by 300 PNG that is red above and blue below, and starts the
 * editor on its path, so each test begins with no kept frames and a known photo. awaitFrame checks
 * the frame view by the colour at its top middle, and tapStrip clicks a strip thumbnail through
 * its view holder. The first test checks the composed picture, a switch of frame and the saved
 * JPEG; the second goes through the catalogue screen, feeds its result back to the editor, then
 * checks the history and the strip order.
 */
package com.Lordenia.BlenderPhotoEditor.effect.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Catalogues.await;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.SavedImages;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.paperdb.Paper;
import model.PipImage;
import pip.PipCategoryAdapter;
import server.Catalogues;

/**
 * The PIP editor on a photo: the photo through the mask under a built-in frame, another frame
 * from the strip, the save; a frame picked in the catalogue, kept in the history and shown first
 * in the strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();
    /**
     * Built afresh in setUp, so the clicks of one test never carry into another.
     */
    PIPActivity activity;

    @Before
    public void setUp() throws Exception {
        // Storage is marked mounted before the activity is built, so the editor sees it available
        // from its first lifecycle step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a fresh phone: no frames downloaded before
        Paper.book().delete("pip_images");
        // a photo red above, blue below
        File photo = File.createTempFile("photo", ".png");
        // ARGB_8888 keeps exact colours and PNG is lossless, so the pixel checks can compare with
        // Color.RED and Color.BLUE exactly.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas top = new Canvas(bitmap);
        // The clip limits drawColor to rows 0 to 150: the top 150 of the 300 rows turn red, the
        // other 150 stay blue.
        top.clipRect(0, 0, 400, 150);
        top.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(PIPActivity.class, new Intent().putExtra("pipImagePath", photo.getPath())).setup().get();
        // Idling the main looper runs the work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void composesThePhotoThroughTheMaskUnderTheFrameTakesAnotherFrameAndSaves() throws Exception {
        // The cast assumes the editor has put a BitmapDrawable into imageview_id; any other
        // drawable fails here.
        Bitmap result = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_id)).getDrawable()).getBitmap();
        // the photo fills the mask's size; the mask's circle is cut out of it for the movable copy
        assertEquals(Color.RED, result.getPixel(2, 2));
        // The third row from the bottom lies well inside the blue half and clear of the edge.
        assertEquals(Color.BLUE, result.getPixel(2, result.getHeight() - 3));
        // Only alpha is checked, since the colour channels of a fully transparent pixel carry
        // nothing to compare.
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)));
        // The first built-in frame must be showing before the strip is tapped, or the later colour
        // change would prove nothing.
        awaitFrame(0xFFE53935);

        // the built-in frames follow the (empty) history in the strip: the second one is frame 2
        tapStrip(1);
        // A different top-middle colour shows the frame view was replaced, not left as before.
        awaitFrame(0xFFFB8C00);

        SavedImages.acceptJpg();
        activity.findViewById(R.id.btnSave).performClick();
        // The newest MediaStore row is awaited because the row appears later than the click.
        await(() -> savedName() != null);
        // savedName() doubles as the failure message, so a wrong name shows in the report.
        assertTrue(savedName(), savedName().matches("pip_.*\\.jpg"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // the message names the saved file
        assertTrue(new File(ShadowToast.getTextOfLatestToast().replace("Image Saved at ", "")).length() > 0);
    }

    @Test
    public void framePickedInTheCatalogueIsKeptAndShownFirstInTheStrip() throws Exception {
        // ivDownload starts the catalogue for a result; the recorded request intent is kept so the
        // result can be delivered against it later.
        activity.findViewById(R.id.ivDownload).performClick();
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric only records the started intent, so the catalogue is built here from it.
        CategoryPIPImagesActivity catalogue = Robolectric.buildActivity(CategoryPIPImagesActivity.class, start).setup().get();
        // Both the pager adapter and at least one fragment are needed, because the grid below is
        // read from the first fragment's view.
        await(() -> catalogue.viewPager.getAdapter() != null && catalogue.getSupportFragmentManager().getFragments().size() > 0);
        // The order matters: page 0, the first category, is the page whose grid is tapped below.
        assertEquals("Love", catalogue.categories.get(0).name);
        assertEquals("Nature", catalogue.categories.get(1).name);
        assertEquals("Party", catalogue.categories.get(2).name);

        String frame = "http://127.0.0.1:8089/pip/Love/orig/2.png";
        // Removing the frame from ImageLoader's disk cache makes the pick fetch it again instead
        // of reading a cached copy.
        ImageLoader.getInstance().getDiskCache().remove(frame);
        Fragment page = catalogue.getSupportFragmentManager().getFragments().get(0);
        GridView grid = page.getView().findViewById(R.id.gridview);
        // The adapter's getView is called directly for position 1, the second cell, and the click
        // on its image is what picks the frame.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
        // The result intent is read only once the catalogue is finishing, when the pick has been
        // handed back.
        await(catalogue::isFinishing);
        Intent picked = shadowOf(catalogue).getResultIntent();
        assertEquals(frame, picked.getStringExtra("original_url"));
        assertEquals("http://127.0.0.1:8089/pip/Love/thumb/2.png", picked.getStringExtra("thumb_url"));

        // receiveResult delivers the result against the original request intent, as a return from
        // the catalogue would.
        shadowOf(activity).receiveResult(start, Activity.RESULT_OK, picked);
        // Index 0 is the picked frame, since the history was empty after setUp.
        PipImage kept = Paper.book().<List<PipImage>>read("pip_images").get(0);
        assertEquals(frame, kept.originalUrl);
        PipCategoryAdapter strip = (PipCategoryAdapter) activity.imagesRecycler.getAdapter();
        // 13 items are the one kept frame followed by the built-in frames, so there are 12
        // built-in ones.
        assertEquals(13, strip.getItemCount());
        assertEquals(frame, strip.images.get(0).originalUrl);
        // The expected colour is read from the frame's PNG at the same point awaitFrame samples:
        // half the width, a tenth of the height.
        Bitmap orig = BitmapFactory.decodeFile("stubs/catalogues/pip/Love/orig/2.png");
        awaitFrame(orig.getPixel(orig.getWidth() / 2, orig.getHeight() / 10));

        // a built-in frame (the second: the first is still the editor's own), then the kept one
        // again from the strip's head
        tapStrip(2);
        // With the kept frame at the head, position 2 is the second built-in frame, the one the
        // first test reached at position 1, hence the same colour.
        awaitFrame(0xFFFB8C00);
        tapStrip(0);
        awaitFrame(orig.getPixel(orig.getWidth() / 2, orig.getHeight() / 10));
    }

    /**
     * Idling first lets the recycler lay out and bind; findViewHolderForAdapterPosition returns
     * null for a position not laid out, and the click would then fail.
     */
    private void tapStrip(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((PipCategoryAdapter.ThumbHolder) activity.imagesRecycler.findViewHolderForAdapterPosition(position)).imageView.performClick();
    }

    /** Waits until the frame view shows a picture whose top middle has the given colour. */
    private void awaitFrame(int color) throws InterruptedException {
        ImageView frame = activity.findViewById(R.id.mFrameIv);
        // The drawable is read anew on every check because the editor may swap it between checks.
        await(() -> frame.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth() / 2,
                ((BitmapDrawable) frame.getDrawable()).getBitmap().getHeight() / 10) == color);
    }

    private String savedName() {
        // Sorting by _ID descending puts the most recently inserted image first.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, MediaStore.Images.Media._ID + " DESC")) {
            // Null on no cursor or no rows is the value the caller's await waits past.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
