/*
 * Covers the two share entries under Robolectric. Each test builds an entry activity on an intent
 * another app might send; editorFrom then follows it to ChooserActivity, builds that chooser on
 * the recorded intent and returns the intent the chooser started. A send to PIPEditImage must
 * reach PIPActivity with the photo's path under pipImagePath, and an edit to MirrorEditImage must
 * reach MirrorEditorActivity with the file first in INTENT_FILES. A Uri from SharingApp must
 * arrive as a path whose file holds the same bytes.
 */
package com.Lordenia.BlenderPhotoEditor.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.ChooserActivity;
import com.Lordenia.BlenderPhotoEditor.SharingApp;
import com.Lordenia.BlenderPhotoEditor.effect.pip.PIPActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Another app's image, sent or opened for edit, reaches the share entry, which hands it to the
 * chooser under its key; the chooser opens the matching editor on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEntriesTest {
    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void sharedAndEditedImagesOpenTheirEditorsThroughTheChooser() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        // An empty file is enough, since only paths and files are compared here, never image
        // content.
        new FileOutputStream(photo).close();

        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Intent pip = editorFrom(Robolectric.buildActivity(PIPEditImage.class, send).setup().get());
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        assertEquals(photo.getPath(), pip.getStringExtra("pipImagePath"));

        // ACTION_EDIT carries the Uri as the intent's data, not as an EXTRA_STREAM extra.
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(photo), "image/jpeg");
        Intent mirror = editorFrom(Robolectric.buildActivity(MirrorEditImage.class, edit).setup().get());
        assertEquals(MirrorEditorActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals(photo, ((File[]) mirror.getSerializableExtra("INTENT_FILES"))[0]);
    }

    @Test
    public void anotherAppsFileProviderShareReachesTheEditorWithThePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "other.jpg");
        // Three known bytes let the test check that the file behind pipImagePath has the shared
        // contents.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, SharingApp.share(photo));
        Intent pip = editorFrom(Robolectric.buildActivity(PIPEditImage.class, send).setup().get());
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(pip.getStringExtra("pipImagePath"))));
    }

    /** The chooser the entry started, then the screen that chooser opened; the chooser closes. */
    private static Intent editorFrom(Activity entry) {
        Intent toChooser = shadowOf(entry).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), toChooser.getComponent().getClassName());
        ActivityController<ChooserActivity> chooser = Robolectric.buildActivity(ChooserActivity.class, toChooser).setup();
        Intent editor = shadowOf(chooser.get()).getNextStartedActivity();
        // The chooser is wound down once its started intent is taken, so it does not outlive the
        // helper.
        chooser.pause().stop().destroy();
        return editor;
    }
}
