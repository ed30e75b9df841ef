/*
 * Robolectric tests for the home screen's routing. Buttons are "tapped" by calling onBtnClick with
 * a bare View that carries the button's id. Results from pickers and cameras are delivered by
 * calling onActivityResult directly. Each test reads the intents the menu recorded and checks the
 * target class, request code and extras. A gallery or shape choice is kept by the activity and
 * decides which editor a later result goes to. Every activity controller is kept in a list, so
 * tearDown can pause, stop and destroy it and then let delayed main-looper work run.
 */
package app.editor2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.Lordenia.BlenderPhotoEditor.AppProcess;
import com.Lordenia.BlenderPhotoEditor.MediaStoreProvider;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MainActivity;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorEditorActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBlenderActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraCollageActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraShapeActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.MultiPhotoPickerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.Photo2ContainerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageFBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoShapeBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.TemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.photo.PhotoUtils;

/**
 * The home screen's routing, as the hub inherits it: each button opens its camera, picker or
 * screen, and a picked, captured or shared photo goes to the editor the chosen editorType names,
 * with the input files and a new output file in the photo directory.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * This holds every controller that open() or a test created, so tearDown can take each one
     * down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MediaStoreProvider media;

    @Before
    public void setUp() {
        // The provider stands in for the phone's MediaStore; tests add folders to it through
        // addFolder.
        media = MediaStoreProvider.setUpPhone();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Idling the main looper for a second lets delayed tasks posted during destroy run before
        // the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainMenuActivity menu = open(new Intent());
        // Each row holds a button id, the class it starts, and the request code expected; −1 is
        // the code Robolectric records for a plain startActivity.
        Object[][] routes = {
                {R.id.btn_camera, CameraBaseActivity.class, 101},
                {R.id.btn_blender_camera, CameraBlenderActivity.class, 101},
                {R.id.btn_collage_camera, CameraCollageActivity.class, 101},
                {R.id.btn_grid_collage, MultiPhotoPickerActivity.class, 103},
                {R.id.btn_free_collage_ok, MultiPhotoPickerActivity.class, 103},
                {R.id.btn_shape_camera, CameraShapeActivity.class, -1},
                {R.id.btn_blender_editor, Photo2ContainerActivity.class, -1},
                {R.id.btn_template, TemplateActivity.class, -1},
        };
        for (Object[] route : routes) {
            tap(menu, (Integer) route[0]);
            ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(((Class<?>) route[1]).getName(), started.intent.getComponent().getClassName());
            // route[2] is a boxed Integer, so the int requestCode is boxed and compared with
            // equals.
            assertEquals(route[2], started.requestCode);
        }
        // The grid collage button is tapped a second time to check the picker intent's action and
        // its minimum of one photo.
        tap(menu, R.id.btn_grid_collage);
        Intent picker = shadowOf(menu).getNextStartedActivity();
        assertEquals("ACTION_MULTIPLE_PICK", picker.getAction());
        assertEquals(1, picker.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));

        tap(menu, R.id.btn_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        assertEquals(102, pick.requestCode);
    }

    @Test
    public void pickedPhotosGoToTheEditorOfTheirType() throws Exception {
        // The folder holds only this empty file, so it is media row 1, the row the result below
        // points at.
        File photo = folder.newFile("picked.jpg");
        media.addFolder(folder.getRoot());
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        MainMenuActivity menu = open(new Intent());

        // the gallery button picks for the standard editor, the shape button for the shape editor
        tap(menu, R.id.btn_gallery);
        // The recorded start is read so that assertEditor afterwards sees only the editor start.
        shadowOf(menu).getNextStartedActivity();
        menu.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(row));
        assertEditor(menu, BaseEditorActivity.class, photo);
        // After the shape button, the same 102 result goes to the shape editor, because the
        // button's choice is kept.
        tap(menu, R.id.btn_shape_editor);
        shadowOf(menu).getNextStartedActivity();
        menu.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(row));
        assertEditor(menu, PhotoShapeBaseActivity.class, photo);

        // a camera's photo goes to the standard editor when nothing was chosen before
        MainMenuActivity fresh = open(new Intent());
        fresh.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", photo));
        assertEditor(fresh, BaseEditorActivity.class, photo);

        // the collage pickers' paths go to the grid or, from the free-collage button, the free collage
        String[] paths = {photo.getPath(), photo.getPath()};
        fresh.onActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
        assertEquals(PhotoCollageBaseActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        // With INTENT_FOR_FREE_COLLAGE set, the same paths go to the free collage, turned into
        // File objects in their original order.
        fresh.onActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths)
                .putExtra("INTENT_FOR_FREE_COLLAGE", true));
        Intent free = shadowOf(fresh).getNextStartedActivity();
        assertEquals(PhotoCollageFBaseActivity.class.getName(), free.getComponent().getClassName());
        assertArrayEquals(new File[]{photo, photo}, (File[]) free.getSerializableExtra("INTENT_FILES"));

        // A cancelled result with null data starts nothing.
        fresh.onActivityResult(102, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(fresh).getNextStartedActivity());

        // the mirror menu sends its own camera's photo to the mirror editor
        ActivityController<MainActivity> mirror = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(mirror);
        mirror.get().onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", photo));
        assertEditor(mirror.get(), MirrorEditorActivity.class, photo);
    }

    @Test
    public void sharedImageOpensInTheStandardEditor() throws Exception {
        // another app's content: readable only through the resolver, so it is copied
        PhotoUtils.init(RuntimeEnvironment.getApplication());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The URI comes from the app's FileProvider authority, so the file can only be read
        // through the content resolver.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.Lordenia.BlenderPhotoEditor.easyphotopicker.fileprovider", photo);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        send.setClipData(ClipData.newRawUri(null, uri));

        // The editor start is read right after setup, so the shared intent is routed while the
        // activity is being created.
        MainMenuActivity menu = open(send);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(BaseEditorActivity.class.getName(), editor.getComponent().getClassName());
        File input = ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0];
        // The editor's input has the same bytes as the shared file.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(input.toPath()));
    }

    /** The editor got the picked file as its input and a new <time stamp>.jpg in the photo directory. */
    private static void assertEditor(Activity menu, Class<?> editor, File photo) {
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        assertArrayEquals(new File[]{photo}, (File[]) started.getSerializableExtra("INTENT_FILES"));
        File output = (File) started.getSerializableExtra("INTENT_FILE");
        // The output is a new file in PhotoUtils' photo directory, named with eight digits, an
        // underscore and six digits, and the editor gets module 1.
        assertEquals(PhotoUtils.getPhotoDirectory(), output.getParentFile());
        assertTrue(output.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(1, started.getIntExtra("module", 0));
    }

    private MainMenuActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, and the controller is kept
        // for tearDown.
        ActivityController<MainMenuActivity> screen = Robolectric.buildActivity(MainMenuActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void tap(MainMenuActivity menu, int id) {
        // onBtnClick only needs the view's id, so a bare View with that id stands in for the real
        // button.
        View button = new View(menu);
        button.setId(id);
        menu.onBtnClick(button);
    }
}
