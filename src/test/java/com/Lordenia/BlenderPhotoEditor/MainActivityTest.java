/*
 * Drives the collage grid editor, MainActivity, as a person would, reading its state from the
 * static fields of BlenderResources: the grid view in use, the tile bitmaps, the open panel
 * fragment and the overlay container. tap() sends a finger down and up to the grid with the looper
 * idled around them. pixel() renders the grid into a bitmap to check what is drawn. Each test
 * starts from mounted external storage and a resumed editor. Saving tests set up the media store
 * just before saving and read the newest image back through SavedImages.
 */
package com.Lordenia.BlenderPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Catalogues.await;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.editor.BlenderResources;
import app.editor.StickerFragment;
import app.editor.StyleFragment;
import app.editor.TextFragment;
import app.mask.OverlayTextView;
import app.mask.PrimaryGridView;
import app.mask.SecondaryGridView;
import app.mask.TileGridView;
import com.Lordenia.BlenderPhotoEditor.util.AppRater;
import server.Catalogues;

/**
 * The collage grid editor as a person uses it: grids, photos in tiles, the style, text and sticker
 * panels, saving, help and the rater.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();
    ActivityController<MainActivity> screen;
    MainActivity activity;

    @Before
    public void setUp() {
        // External storage is marked as mounted before the editor is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        // Running what the editor posted on start means each test begins from its laid-out screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    TileGridView grid() {
        // The grid view in use is whatever BlenderResources.listener holds. It is replaced when a
        // grid of another family is chosen, so each call reads it afresh.
        return (TileGridView) BlenderResources.listener;
    }

    /** A tap on the grid at (x, y), as the finger would give it. */
    void tap(int x, int y) {
        // Idling 100 ms first keeps this tap apart from any tap before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        // Down and up come at the same point 50 ms apart, far shorter than a long press.
        grid().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        grid().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A full second afterwards runs what the tap posted, such as the pick request or the tile
        // menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    int pixel(int x, int y) {
        // The whole grid is rendered at its own size into a fresh bitmap, so the pixel read shows
        // tiles, borders and overlays as they are drawn.
        Bitmap shot = Bitmap.createBitmap(grid().getWidth(), grid().getHeight(), Bitmap.Config.ARGB_8888);
        grid().draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void pickedPhotoFillsTheTappedTileAndSaveWritesTheGrid() throws Exception {
        activity.selectGrid(3);
        shadowOf(Looper.getMainLooper()).idle();
        // grid 3 is three columns: tile 1 is the middle one
        int side = grid().getWidth();
        assertEquals(3, grid().tiles.size());
        // The width serves for both coordinates because the grid is square until a ratio is
        // chosen, as the ratio test's halved height shows.
        tap(side / 2, side / 2);
        // Tapping an empty tile asks the gallery for a photo with ACTION_PICK.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = File.createTempFile("photo", ".png");
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Solid red means any pixel inside the filled tile can be checked.
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo is decoded asynchronously into slot 1.
        await(() -> BlenderResources.bitmaps[1] != null);
        assertEquals(Color.RED, pixel(side / 2, side / 2));
        // With three columns, x = side / 6 is the middle of the left tile; it is not red, so only
        // the tapped tile took the photo.
        assertNotEquals(Color.RED, pixel(side / 6, side / 2));

        // The media store is set up only now, after the pick, so the newest image in it is the
        // saved grid.
        MediaStoreProvider.setUpPhone();
        activity.onButtonSave(null);
        Bitmap image = SavedImages.newest(activity.getContentResolver());
        // The picture is saved 1024 wide whatever the view's size, so a square grid gives 1024 x
        // 1024.
        assertEquals(1024, image.getWidth());
        assertEquals(1024, image.getHeight());
        // no share: the message names the file, which the gallery lists
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast names the first file the gallery lists.
        assertEquals("Your Image is saved at " + SavedImages.inGallery().get(0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedPhotoTileOffersTheMenuWhoseDeleteEmptiesIt() {
        activity.selectGrid(0);
        // Slot 0 is given a bitmap through its load target, as a finished load would do, without
        // going through a pick.
        new SlotImageTarget(0).onResourceReady(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null);
        tap(grid().getWidth() / 2, grid().getHeight() / 2);
        // Tapping a filled tile shows the menu pad, tagged with the tile's index, 0.
        assertEquals(View.VISIBLE, activity.menuPad.getVisibility());
        assertEquals(0, activity.menuPad.getTag());
        // Delete empties slot 0 and hides the pad again.
        activity.onPopupDelete(null);
        assertNull(BlenderResources.bitmaps[0]);
        assertEquals(View.GONE, activity.menuPad.getVisibility());
    }

    @Test
    public void gridChooserAndRandomSwapTheGridViewByFamily() {
        // the chooser opens with the editor; its second row holds the shaped grids
        View button = activity.findViewById(R.id.linearLayoutCollageSecondary).findViewWithTag(256 + 15);
        // Choosing this grid swaps in a SecondaryGridView with four tiles and leaves no panel
        // open.
        button.performClick();
        assertTrue(grid() instanceof SecondaryGridView);
        assertEquals(4, grid().tiles.size());
        assertNull(BlenderResources.fragment);
        activity.onButtonRandom(null);
        int number = BlenderResources.blendIndex;
        // The random index is checked by range. Below 63 the grid must be a PrimaryGridView;
        // otherwise the index must be 256 to 319 with a SecondaryGridView. For example, 271 (256 +
        // 15) passes only with a SecondaryGridView.
        assertTrue(number < 63 ? grid() instanceof PrimaryGridView : number >= 256 && number < 320 && grid() instanceof SecondaryGridView);
    }

    @Test
    public void styleBorderWidensTheGapAndRatioReshapesTheGrid() throws Exception {
        activity.selectGrid(1);
        activity.onButtonStyle(null);
        StyleFragment style = (StyleFragment) BlenderResources.fragment;
        int side = grid().getWidth();
        // Starting from border 0 means the middle line of the grid is drawn by a tile.
        style.borderSeek.setProgress(0);
        shadowOf(Looper.getMainLooper()).idle();
        // grid 1 is two columns: with no border the middle line is tile
        assertEquals(0xffcccccc, pixel(side / 2 + 1, side / 2));
        style.borderSeek.setProgress(100);
        shadowOf(Looper.getMainLooper()).idle();
        // At progress 100 the border seek sets blurRatio to 0.1, and the same pixel turns white as
        // the gap widens.
        assertEquals(0.1f, BlenderResources.blurRatio, 1e-6);
        assertEquals(Color.WHITE, pixel(side / 2 + 1, side / 2));
        // ratio 2:1 halves the grid's height, and the saved picture's
        activity.findViewById(R.id.linearLayoutStyleRatioButtons).findViewWithTag(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The width stays the same and the height becomes side / 2.
        assertEquals(side / 2, grid().getHeight());
        activity.onButtonStyleOK(null);
        MediaStoreProvider.setUpPhone();
        activity.onButtonSave(null);
        Bitmap image = SavedImages.newest(activity.getContentResolver());
        assertEquals(1024, image.getWidth());
        // The saved height follows the grid: height x 1024 / width. For example, width 1080 and
        // height 540 give 512, allowed to be off by one pixel.
        assertEquals(grid().getHeight() * 1024f / side, image.getHeight(), 1f);
    }

    @Test
    public void frameFromTheStoreBecomesTheGridBorder() throws Exception {
        activity.selectGrid(0);
        activity.onButtonStyle(null);
        StyleFragment style = (StyleFragment) BlenderResources.fragment;
        // The frame button tagged -2 opens the frame store instead of applying a frame.
        activity.findViewById(R.id.linearLayoutStyleFrameButtons).findViewWithTag(-2).performClick();
        assertEquals(DownloadFrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The panel is fed the store's answer directly: request 89, result 90 and an asset path,
        // as DownloadFrameActivity returns a pick.
        style.onActivityResult(89, 90, new Intent().putExtra("fullImagePath", "assets://images/frames/s_frame_3.png"));
        // The test waits for the frame to load into the border layer's background.
        await(() -> grid().borderLayer.getBackground() != null);
        assertEquals(View.VISIBLE, style.frameLayout.getVisibility());
        // back from the store, the panel holds one set of ratio buttons
        screen.pause().resume();
        // After a pause and resume, the ratio row holds exactly as many buttons as there are ratio
        // icons, not a second set.
        assertEquals(BlenderResources.ratioIconIds.length, ((ViewGroup) activity.findViewById(R.id.linearLayoutStyleRatioButtons)).getChildCount());
    }

    @Test
    public void appliedTextLandsInTheOverlayContainer() {
        activity.selectGrid(0);
        activity.onButtonText(null);
        TextFragment text = (TextFragment) BlenderResources.fragment;
        ((EditText) text.getView().findViewById(R.id.edittextText)).setText("Hello");
        // The text panel's OK menu item places the typed text.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        // The placed text is the first child of the overlay container.
        OverlayTextView overlay = (OverlayTextView) BlenderResources.container.getChildAt(0);
        assertEquals("Hello", overlay.getText());
        // Applying the text closes the panel.
        assertNull(BlenderResources.fragment);
    }

    @Test
    public void stickerPanelListsTheServersStickersAndAddsThePickedOne() throws Exception {
        activity.selectGrid(0);
        activity.onButtonSticker(null);
        StickerFragment stickers = (StickerFragment) BlenderResources.fragment;
        // The test waits until the panel's category list has its adapter, filled from the server.
        await(() -> stickers.stickerRecycler.getAdapter() != null);
        // Animals, Hearts and Stars on the content server
        assertEquals(3, stickers.stickerRecycler.getAdapter().getItemCount());
        RecyclerView.Adapter<?> items = stickers.subStickerRecycler.getAdapter();
        // The first category's sub-list holds two stickers.
        assertEquals(2, items.getItemCount());
        // A slider value of 40 becomes an alpha of 0.4 on the placed sticker.
        stickers.opacitySlider.setProgress(40);
        stickers.onItemSelected("http://127.0.0.1:8089/stickers/Animals/small/1.png");
        OverlayTextView sticker = (OverlayTextView) BlenderResources.container.getChildAt(0);
        // The small URL that was picked is swapped for the big image in the same category.
        assertEquals("http://127.0.0.1:8089/stickers/Animals/big/1.png", sticker.imageUrl);
        assertEquals(0.4f, sticker.getMyAlpha(), 1e-6);
        // The sticker's image loads asynchronously, so the test waits for it.
        await(() -> sticker.image != null);

        // the store's pick comes back as result 8
        stickers.getView().findViewById(R.id.buttonStickerMore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DownloadStickerActivity.class.getName(), store.getComponent().getClassName());
        // The store's result 8, here with an assets path, adds a second overlay to the container.
        stickers.onActivityResult(8, 8, new Intent().putExtra("fullImagePath", "assets://stickers/Hearts/big/1.png"));
        assertEquals(2, BlenderResources.container.getChildCount());
    }

    @Test
    public void helpCoversTheEditorUntilClosed() {
        activity.selectGrid(0);
        activity.onButtonHelp(null);
        // Help shows its layer over the editor until onButtonHelpClose hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutHelp).getVisibility());
        activity.onButtonHelpClose(null);
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutHelp).getVisibility());
    }

    @Test
    public void raterOpensFromTheSeventhStartUntilNoThanks() {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // With six starts already counted, the next editor start is the seventh and opens
        // AppRater.
        rater.edit().putLong("running_count", 6).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The rater's start is taken from the application's queue of started screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppRater.class.getName(), next.getComponent().getClassName());

        AppRater screen = Robolectric.buildActivity(AppRater.class, next).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button sets dont_show_again and finishes the rater.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rater.getBoolean("dont_show_again", false));
        assertTrue(screen.isFinishing());
        Robolectric.buildActivity(MainActivity.class).setup();
        // With dont_show_again set, a later editor start opens no rater.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tapsOnAPlacedTextReopenTheEditorOnIt() {
        activity.selectGrid(0);
        activity.onButtonText(null);
        ((EditText) BlenderResources.fragment.getView().findViewById(R.id.edittextText)).setText("Hello");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        // Running what placing the text posted means the first tap below finds the text in place.
        shadowOf(Looper.getMainLooper()).idle();
        // the first tap selects the text, the second opens the editor filled with it
        tap(grid().getWidth() / 2, grid().getHeight() / 2);
        // After the first tap no panel is open.
        assertNull(BlenderResources.fragment);
        tap(grid().getWidth() / 2, grid().getHeight() / 2);
        TextFragment editor = (TextFragment) BlenderResources.fragment;
        // The second tap opens the text editor holding the placed text.
        assertEquals("Hello", editor.editText.getText().toString());
    }
}
