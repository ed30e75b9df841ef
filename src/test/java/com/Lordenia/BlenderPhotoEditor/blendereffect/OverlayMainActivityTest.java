/*
 * Drives the overlay editor under Robolectric with native graphics, with the AppProcess and
 * Catalogues rules around each test. One test waits until the overlay view holds a BitmapDrawable,
 * compares its centre pixel with the centre of a reference PNG, then opens the opacity control and
 * checks that the seek bar's progress becomes the image alpha. The other test sets up
 * MediaStoreProvider, presses Save twice and then the dialog's Save, and expects a toast naming
 * the first entry SavedImages lists in the gallery.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.Catalogues.await;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.SavedImages;

import server.Catalogues;

/** The overlay editor: its first overlay from the content server, faded by the opacity bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayMainActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final Catalogues catalogues = new Catalogues();

    @Test
    public void opacityBarFadesTheServersOverlay() throws Exception {
        OverlayMainActivity activity = Robolectric.buildActivity(OverlayMainActivity.class, new Intent()).setup().get();
        // The overlay is not there when setup returns, so nothing is compared until the view holds
        // a BitmapDrawable; the cast below would fail on any other drawable.
        await(() -> activity.overlayImage.getDrawable() instanceof BitmapDrawable);
        // The relative path resolves against the working directory, which must contain the stubs
        // folder for the decode to succeed.
        Bitmap magic = BitmapFactory.decodeFile("stubs/catalogues/overlay/png/Magic/full/1.png");
        Bitmap shown = ((BitmapDrawable) activity.overlayImage.getDrawable()).getBitmap();
        // Only the centre pixels are compared, so the shown bitmap may differ in size from the
        // file as long as its centre keeps the same colour.
        assertEquals(magic.getPixel(magic.getWidth() / 2, magic.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        activity.findViewById(R.id.tvOpacity).performClick();
        ((SeekBar) activity.findViewById(R.id.seekBarForOpacity)).setProgress(100);
        // Progress 100 must come back as image alpha 100, so the bar's value is used as the alpha
        // directly on the 0 to 255 scale, with no rescaling.
        assertEquals(100, activity.overlayImage.getImageAlpha());
    }

    @Test
    public void saveNamesTheFileThatTheGalleryLists() throws Exception {
        MediaStoreProvider.setUpPhone();
        ActivityController<OverlayMainActivity> screen = Robolectric.buildActivity(OverlayMainActivity.class, new Intent()).setup();
        // the first Save closes the overlay tool the editor opens with
        screen.get().findViewById(R.id.tvSave).performClick();
        screen.get().findViewById(R.id.tvSave).performClick();
        // The second Save opened a dialog; its own tvSave is what confirms the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        // The toast comes later than the click, so its text is read only once one exists.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is built from the first gallery entry, so the toast must name the same
        // file the gallery lists first.
        assertEquals("Overlay Image is saved at " + SavedImages.inGallery().get(0), ShadowToast.getTextOfLatestToast());
        screen.close();
    }
}
