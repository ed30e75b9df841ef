/*
 * Drives the chooser screen under Robolectric with native graphics. Each test taps a mode and a
 * button, takes the intent the chooser started, answers it as the phone would, and checks which
 * screen opens next and with which extras. setUp writes a 40 x 30 PNG to the cache and builds the
 * chooser. pick() and crop() share that photo and the chooser through fields, and crop() must be
 * given an intent that pick() returned. Each started intent leaves the shadow's queue once it is
 * read, so the order of the getNext calls decides what each assertion sees.
 */
package com.Lordenia.BlenderPhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.Lordenia.BlenderPhotoEditor.blendereffect.BlenderMainActivity;
import com.Lordenia.BlenderPhotoEditor.blendereffect.OverlayMainActivity;
import com.Lordenia.BlenderPhotoEditor.effect.pip.PIPActivity;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.CameraSelfieActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorCameraActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorEditorActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.MultiPhotoPickerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.Photo2ContainerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageFBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoShapeBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.TemplateActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.editor2.BaseEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The chooser: each mode's camera or gallery button, the photo the phone answers with, and the
 * editor that opens on it (through the cropper for the blend-background and overlay editors).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserActivityTest {
    /**
     * JUnit applies this rule around each test, so it also wraps setUp and tearDown.
     */
    @Rule
    public final AppProcess process = new AppProcess();
    /**
     * The controller is kept so tearDown can take the chooser through pause, stop and destroy.
     */
    private ActivityController<ChooserActivity> screen;
    private ChooserActivity chooser;
    /**
     * This is the photo that every pick answers with. assertPhoto compares handed-on files with
     * its bytes, and the cropped editors are checked against its 40 x 30 size.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // The phone's media store and gallery are prepared before the chooser is built, so the
        // screen starts against them.
        MediaStoreProvider.setUpPhone();
        AppStart.installGallery();
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // The bitmap is a blank 40 x 30 image saved losslessly as PNG. The cropped-editor
            // checks later expect these same 40 and 30.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() takes the chooser through create, start and resume, so its buttons can be
        // clicked at once.
        screen = Robolectric.buildActivity(ChooserActivity.class).setup();
        chooser = screen.get();
        // Running what starting the screen posted means every test begins from a settled chooser.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Ending the chooser after each test keeps its started state out of the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void galleryPicksOpenThePipMirrorAndShapeEditorsOnThePhoto() throws Exception {
        // The PIP editor gets the photo as a path string, while the mirror and shape editors below
        // get a File array under INTENT_FILES.
        Intent pip = pick(R.id.m_Pip, R.id.galleryCDButton);
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        // The handed-on file must hold exactly the picked PNG, byte for byte.
        assertPhoto(new File(pip.getStringExtra("pipImagePath")));

        Intent mirror = pick(R.id.m_Mirror, R.id.galleryCDButton);
        assertEquals(MirrorEditorActivity.class.getName(), mirror.getComponent().getClassName());
        assertPhoto(((File[]) mirror.getSerializableExtra("INTENT_FILES"))[0]);

        Intent shape = pick(R.id.m_Shape, R.id.galleryCDButton);
        assertEquals(PhotoShapeBaseActivity.class.getName(), shape.getComponent().getClassName());
        assertPhoto(((File[]) shape.getSerializableExtra("INTENT_FILES"))[0]);
    }

    @Test
    public void blendBackgroundAndOverlayOpenOnTheCroppedPhoto() throws Exception {
        // The blend-background mode goes through CropImageActivity before BlenderMainActivity.
        // crop() checks the cropper and returns the editor that its result starts.
        Intent blender = crop(pick(R.id.m_BlenderBg, R.id.galleryCDButton));
        assertEquals(BlenderMainActivity.class.getName(), blender.getComponent().getClassName());
        // Cropping the whole photo keeps its width of 40.
        assertEquals(40, BitmapFactory.decodeFile(blender.getStringExtra("blenderImagePath")).getWidth());

        // The overlay mode is picked through the camera button, so pick() takes its EXTRA_OUTPUT
        // branch when the request names an output Uri.
        Intent overlay = crop(pick(R.id.m_Overlay, R.id.cameraCDButton));
        assertEquals(OverlayMainActivity.class.getName(), overlay.getComponent().getClassName());
        assertEquals(30, BitmapFactory.decodeFile(overlay.getStringExtra("overlayImagePath")).getHeight());
    }

    @Test
    public void featuresWithoutAPickOpenTheirScreensAfterTheAdsGiveNoFill() {
        // the stand-in's interstitial answered no fill in setUp: the features open at once
        assertEquals(null, chooser.interstitialAd);
        // Collage needs no photo: the tap alone opens MainActivity, whose class name nextScreen
        // returns.
        chooser.findViewById(R.id.m_Collage).performClick();
        assertEquals(MainActivity.class.getName(), StartPathTest.nextScreen(chooser));
        chooser.findViewById(R.id.m_Selfie).performClick();
        assertEquals(CameraSelfieActivity.class.getName(), StartPathTest.nextScreen(chooser));
        chooser.findViewById(R.id.m_Blender).performClick();
        // In the blender mode, the gallery button opens Photo2ContainerActivity.
        chooser.findViewById(R.id.galleryCDButton).performClick();
        assertEquals(Photo2ContainerActivity.class.getName(), StartPathTest.nextScreen(chooser));
    }

    @Test
    public void aPhotoFromTheAppsCameraOpensOneEditor() {
        // Mirror's camera button starts the app's own MirrorCameraActivity for a result.
        chooser.findViewById(R.id.m_Mirror).performClick();
        chooser.findViewById(R.id.cameraCDButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MirrorCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The next plain started intent is discarded, so the one read after receiveResult is the
        // editor.
        shadowOf(chooser).getNextStartedActivity();
        // The app's camera answers with the captured File under INTENT_FILE instead of a Uri.
        shadowOf(chooser).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", photo));
        Intent editor = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BaseEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The camera's file becomes the first entry of the editor's INTENT_FILES.
        assertEquals(photo, ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0]);
        // Nothing else was started: one camera result opens exactly one editor.
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenTheTemplatesAndThePickersOneCollage() {
        chooser.findViewById(R.id.btn_template).performClick();
        assertEquals(TemplateActivity.class.getName(), StartPathTest.nextScreen(chooser));
        chooser.findViewById(R.id.btn_free_collage_ok).performClick();
        // The free-collage button starts the multi-photo picker for a result, and its intent is
        // kept to answer it below.
        ShadowActivity.IntentForResult picker = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MultiPhotoPickerActivity.class.getName(), StartPathTest.nextScreen(chooser));
        // The cancelled answer must start nothing. If it did, nextScreen after the OK answer would
        // return that screen instead of the collage.
        shadowOf(chooser).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // The OK answer carries two paths (the same photo twice) with the free-collage flag, and
        // it opens PhotoCollageFBaseActivity.
        shadowOf(chooser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FOR_FREE_COLLAGE", true)
                .putExtra("INTENT_PATHS", new String[]{photo.getPath(), photo.getPath()}));
        assertEquals(PhotoCollageFBaseActivity.class.getName(), StartPathTest.nextScreen(chooser));
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
    }

    /** Taps a mode and its button, answers the pick or capture with the photo; the screen then started. */
    private Intent pick(int mode, int button) throws Exception {
        // The mode is chosen first, so the button that follows acts for that mode.
        chooser.findViewById(mode).performClick();
        chooser.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        // A camera request names where the picture is to be written. A gallery request has no
        // EXTRA_OUTPUT and is answered with the photo's file Uri as data.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // Acting as the camera, the helper copies the photo's bytes to the requested Uri
            // through the chooser's resolver, then answers OK with no data.
            try (OutputStream out = chooser.getContentResolver().openOutputStream(output)) {
                Files.copy(photo.toPath(), out);
            }
            shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, null);
        } else {
            shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // The helper returns the screen the chooser started on the answer, taken from the shadow's
        // queue.
        return shadowOf(chooser).getNextStartedActivity();
    }

    /** Runs the cropper the chooser started, taps Crop and hands its result back. */
    private Intent crop(Intent cropper) {
        assertEquals(CropImageActivity.class.getName(), cropper.getComponent().getClassName());
        // The cropper is built with the chooser's own request intent, so it crops the same image
        // with the same options.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropper).setup().get();
        crop.findViewById(R.id.crop_image_menu_crop).performClick();
        // Tapping Crop must finish the cropper, so its result code and intent are set and can be
        // handed back.
        assertTrue(crop.isFinishing());
        // The cropper's result goes back to the chooser under the cropper's request intent, as the
        // system would deliver it on finish.
        shadowOf(chooser).receiveResult(cropper, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(chooser).getNextStartedActivity();
    }

    private void assertPhoto(File file) throws Exception {
        // Every byte of the file is compared with the picked photo.
        try (InputStream in = Files.newInputStream(file.toPath())) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }
}
