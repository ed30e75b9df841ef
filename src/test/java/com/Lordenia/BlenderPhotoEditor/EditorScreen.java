package com.Lordenia.BlenderPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.collage.EditorBaseGLView;
import app.editor2.BaseEditorActivity;
import app.photo.PhotoUtils;

/**
 * An editor screen as a phone runs it for a test: started with photo files, its GL canvas given
 * a surface of its laid-out size and frames (what the GL thread does on a phone), the taps on its
 * menu bar and its Done. closeAll() ends the screens a test opened, so the process lifecycle
 * counts no started screen into the next test.
 */
public class EditorScreen<T extends BaseEditorActivity> {
    /**
     * Shared by every test in the process; closeAll() closes each screen and empties it.
     */
    static final List<EditorScreen<?>> open = new ArrayList<>();
    public final ActivityController<T> controller;
    public final T activity;

    public EditorScreen(Class<T> type, Intent extras) {
        // The given extras are copied into an intent aimed at the editor type.
        controller = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras));
        activity = controller.setup().get();
        open.add(this);
    }

    public static void closeAll() {
        for (EditorScreen<?> screen : open) {
            // Runs the rest of the screen's lifecycle through to destroy.
            screen.controller.close();
        }
        open.clear();
        // the process lifecycle's pause, 700 ms after the last screen's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Photos of the given colours, 400 x 300, in the app's cache. */
    public static File[] photos(int... colors) throws Exception {
        File[] files = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // The names are the same on every call, so a later call overwrites the earlier photos.
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return files;
    }

    public static Intent extras(File[] photos, File output) {
        return new Intent().putExtra("INTENT_FILES", photos).putExtra("INTENT_FILE", output);
    }

    /** The file to save to, as the screens that open an editor name it: in the gallery's folder. */
    public static File output() {
        PhotoUtils.init(RuntimeEnvironment.getApplication());
        // A time-stamped name, so each call gives a new file.
        return new File(PhotoUtils.getPhotoDirectory(), PhotoUtils.getTimeStamp() + ".jpg");
    }

    public EditorBaseGLView canvas() {
        return activity.presenter.canvasView;
    }

    /**
     * On the GL thread, as a phone's: the new surface at the canvas's laid-out size and a frame,
     * then whatever that queued there and on the main thread; when that lays the canvas out anew
     * (its editor fits it to a ratio), the surface takes the new size and draws again.
     */
    public EditorScreen<T> surface() throws Exception {
        canvas().queueEvent(new Runnable() {
            public void run() {
                // The GL arguments are null, so the canvas must not use them in these callbacks.
                canvas().onSurfaceCreated(null, null);
            }
        });
        // Repeats until the size stops changing. A canvas laid out at 0 x 0 never enters the loop,
        // so it gets no size and no frame.
        for (int width = 0, height = 0; width != canvas().getWidth() || height != canvas().getHeight(); ) {
            // Final copies for the queued task, taken from the size that this pass lays out.
            final int w = width = canvas().getWidth(), h = height = canvas().getHeight();
            canvas().queueEvent(new Runnable() {
                public void run() {
                    canvas().onSurfaceChanged(null, w, h);
                }
            });
            frame();
        }
        return this;
    }

    /** Done: the next frame is read back and saved; the picture saved, if the gallery lists it. */
    public Bitmap done() throws Exception {
        activity.findViewById(R.id.action_done).performClick();
        // The frame after Done is the one that reads the picture back and saves it.
        frame();
        File saved = activity.presenter.outputFile;
        // Null when the gallery does not list the output file.
        return SavedImages.inGallery().contains(saved) ? BitmapFactory.decodeFile(saved.getPath()) : null;
    }

    /** Draws a frame on the GL thread. */
    public void frame() throws Exception {
        canvas().queueEvent(new Runnable() {
            public void run() {
                canvas().onDrawFrame(null);
            }
        });
        glIdle();
    }

    /**
     * Runs what the main thread has queued (a dialog's button), then waits until the GL thread has
     * run what was queued so far; three rounds, for the tasks that those tasks queue in turn.
     */
    public void glIdle() throws Exception {
        // Three rounds cover tasks that queue tasks, two levels deep.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            final CountDownLatch done = new CountDownLatch(1);
            canvas().queueEvent(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            // Fails the test after 10 seconds rather than hanging on a blocked GL thread.
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("GL thread stuck");
            }
        }
        // Runs what the last GL round queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry at this place of the menu bar. */
    public void tapMenu(int index) {
        // The entries sit inside the scroll view's only child, the first child of menus_ll; index
        // counts among those entries.
        ViewGroup bar = (ViewGroup) ((HorizontalScrollView) ((ViewGroup) activity.findViewById(R.id.menus_ll)).getChildAt(0)).getChildAt(0);
        bar.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
