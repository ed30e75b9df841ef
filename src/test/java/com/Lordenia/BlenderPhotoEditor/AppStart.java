package com.Lordenia.BlenderPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.CatalogueServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start under Robolectric, not a test: it does a phone's part and nothing more.
 * It starts the Application, the lifecycle initializer and the manifest's launcher activity (or
 * -Dactivity=class with -Dextras=name=value,..., -Daction=action, -Dtype=mime, -Dstream=path and
 * -Ddata=path, the files shared by another app as content:// Uris), runs the main looper and lets
 * the app's background work and the GL thread's work finish after each step, follows every
 * activity a screen starts and taps the entries of -Dtaps=a,b,... one after the other (see tap()),
 * answers image pick, capture and get-content requests (also inside a chooser) with the file
 * -Dpick=path, answers permission requests by granting them (refusing them with -Dgrant=false),
 * prints each screen's activity and texts, its dialogs' texts and the toasts, and saves a PNG of
 * each screen and dialog under target/screens/. -Dbroadcast=action sends that broadcast with the
 * -Dextras to the app's receivers first. The phone's MediaStore holds the images of the folder
 * -Dgallery=path (none without it) and the photos saved meanwhile; at the end it prints the files
 * the app wrote in the phone's storage and copies them to target/saved/. The catalogue server
 * (stubs/) runs in-process.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=..] [-Dpick=..]
 *      [-Dgallery=..] [-Dgrant=false]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGpu.class)
public class AppStart {
    /** An entry that names a view by id: id, id:n, id=value or id@fx/fy. */
    private static final Pattern BY_ID = Pattern.compile("(\\w+)(?:([:=@])(.*))?");
    /**
     * The screens started, topmost first. starts holds the intent of each at the same depth, so
     * both are pushed and popped together.
     */
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();
    private final Deque<Intent> starts = new ArrayDeque<>();
    /**
     * Requests already answered, so each is answered once however often it is read back.
     */
    private final java.util.Set<Object> answeredPermissions = new java.util.HashSet<>();
    /** The GL views whose surface the phone made, with its size. */
    private final Map<GLSurfaceView, String> surfaces = new IdentityHashMap<>();
    /**
     * Numbers the screen pictures in the order they were shown.
     */
    private int shots;
    /**
     * How many of the shown toasts were already printed.
     */
    private int toasts;
    /**
     * How many pick requests were answered, which chooses the entry of -Dpick.
     */
    private int picked;

    @Test
    public void start() throws Exception {
        CatalogueServer catalogues = null;
        try {
            // A port already in use is taken as a server already running. It is then left running
            // at the end.
            catalogues = CatalogueServer.start(CatalogueServer.PORT, new File(CatalogueServer.DATA));
        } catch (java.net.BindException running) {
            System.out.println("catalogue server already running on " + CatalogueServer.PORT);
        }
        try {
            run();
            printToasts();
            saved();
        } finally {
            // The server started here is stopped even when the run throws.
            if (catalogues != null) {
                catalogues.stop();
            }
        }
    }

    /**
     * Sets up the phone, sends the optional broadcast, opens the first screen, then plays the taps
     * one by one.
     */
    private void run() throws Exception {
        MediaStoreProvider media = MediaStoreProvider.setUpPhone();
        // Started before the first screen, so the process lifecycle sees that screen start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        installGallery();
        String gallery = System.getProperty("gallery", "");
        if (!gallery.isEmpty()) {
            media.addFolder(new File(gallery));
            System.out.println("gallery: " + gallery);
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent extras = new Intent();
        // Entries without '=' are skipped. The value is everything after the first '=', so it may
        // hold more '='.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                extras.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        String broadcast = System.getProperty("broadcast", "");
        if (!broadcast.isEmpty()) {
            // setPackage limits the broadcast to the app's own receivers.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(broadcast).setPackage(app).putExtras(extras));
            System.out.println("broadcast " + broadcast + " sent");
            // The broadcast's work finishes before any screen opens.
            settle();
        }
        Intent intent;
        String start = System.getProperty("activity", "");
        if (start.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(app);
        } else {
            intent = new Intent(System.getProperty("action")).setClassName(app, start);
            // With -Dbroadcast the extras went to the broadcast only.
            if (broadcast.isEmpty()) {
                intent.putExtras(extras);
            }
            // what another app hands on: a type, a shared file, data to edit
            String type = System.getProperty("type");
            String data = System.getProperty("data", "");
            // A null data Uri still lets setDataAndType set the type.
            intent.setDataAndType(data.isEmpty() ? null : SharingApp.share(new File(data)), type);
            if (!System.getProperty("stream", "").isEmpty()) {
                intent.putExtra(Intent.EXTRA_STREAM, SharingApp.share(new File(System.getProperty("stream"))));
                intent.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication()); // as the phone does for a sender
            }
        }
        if (!open(intent)) {
            return;
        }
        follow();
        // a comma before a space stays in the entry: "No, thanks"
        for (String tap : System.getProperty("taps", "").split(",(?! )")) {
            // Splitting an empty property gives one empty entry. Once every screen has finished,
            // the remaining taps do nothing.
            if (tap.isEmpty() || screens.isEmpty()) {
                continue;
            }
            // Taps go to the topmost screen.
            tap((Activity) screens.peek().get(), tap);
            follow();
        }
    }

    /**
     * Does what a finger does for one entry of -Dtaps, in the topmost window first (a dialog or
     * popup over the screen), then the screen: "back" presses Back; id taps the view with that
     * resource id; id:n touches item n of a list, grid or RecyclerView, or child n of
     * another ViewGroup; id=value slides a SeekBar to that progress or types the text into an EditText;
     * id@fx/fy touches the view at that fraction of its width and height; any other entry taps
     * the shown view whose text it is. A disabled or hidden view takes no tap.
     */
    private void tap(Activity activity, String entry) throws Exception {
        List<View> windows = windows(activity);
        // Back goes to the topmost window, so an open dialog takes it before the screen.
        if (entry.equals("back")) {
            System.out.println("tap back");
            View top = windows.get(0);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        Matcher byId = BY_ID.matcher(entry);
        // An entry that matches the pattern but names no resource id gets 0 and is looked up as
        // text. A text that is also an id's name is taken as the id.
        int id = byId.matches() ? activity.getResources().getIdentifier(byId.group(1), "id", activity.getPackageName()) : 0;
        View view = null;
        for (View window : windows) {
            // The topmost window holding the view wins.
            view = id != 0 ? window.findViewById(id) : withText(window, entry);
            if (view != null) {
                break;
            }
        }
        if (view == null) {
            System.out.println("tap " + entry + ": no such view");
            return;
        } else if (!view.isShown() || !view.isEnabled()) {
            System.out.println("tap " + entry + ": " + (view.isShown() ? "disabled" : "hidden") + ", nothing happens");
            return;
        }
        System.out.println("tap " + entry);
        // an id was found only for a matching entry
        String how = id == 0 || byId.group(2) == null ? "" : byId.group(2);
        String value = id == 0 ? null : byId.group(3);
        if (id == 0) {
            // A text entry is touched, not clicked, so the touch passes through the window as a
            // finger's would.
            touchAtCentre(view);
        } else if (how.equals(":")) {
            int n = Integer.parseInt(value);
            View row;
            if (view instanceof AdapterView) {
                ((AdapterView<?>) view).setSelection(n);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                row = ((AdapterView<?>) view).getChildAt(n - ((AdapterView<?>) view).getFirstVisiblePosition());
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollToPosition(n);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The holder is null when row n was not laid out after the scroll.
                RecyclerView.ViewHolder holder = ((RecyclerView) view).findViewHolderForAdapterPosition(n);
                row = holder == null ? null : holder.itemView;
            } else {
                row = ((ViewGroup) view).getChildAt(n);
            }
            if (row == null) {
                System.out.println("  no item " + n);
            } else {
                touchAtCentre(row);
            }
        } else if (how.equals("=") && view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            float available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            // Maps the value onto the track between the paddings. For example, width 500 with
            // padding 20 each side leaves 460. Value 50 of 0..100 then gives x = 20 + 460 x 50 /
            // 100 = 250, a fraction of 0.5.
            float x = bar.getPaddingLeft() + available * (Integer.parseInt(value) - bar.getMin()) / (bar.getMax() - bar.getMin());
            touch(bar, x / bar.getWidth(), 0.5f);
            // Prints where the touch actually set the bar.
            System.out.println("  progress " + bar.getProgress());
        } else if (how.equals("=")) {
            ((EditText) view).setText(value);
        } else if (how.equals("@")) {
            // The value is split at its first '/' into the x and y fractions.
            touch(view, Float.parseFloat(value.substring(0, value.indexOf('/'))), Float.parseFloat(value.substring(value.indexOf('/') + 1)));
        } else {
            // A plain id is clicked directly, without a touch.
            view.performClick();
        }
    }

    /** The shown views that a finger reaches, the topmost window first: the dialogs and popups over the screen, then the screen. */
    private static List<View> windows(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Root views are listed in the order their windows were added. Those after the screen's
        // decor are its dialogs and popups, and windows of earlier screens come before it.
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> windows = new ArrayList<>();
        // When the decor is not listed, indexOf gives -1 and every window is taken.
        for (View window : all.subList(all.indexOf(screen) + 1, all.size())) {
            if (window.isShown()) {
                // Inserting at the front puts the last added window first.
                windows.add(0, window);
            }
        }
        // The screen is always last, shown or not.
        windows.add(screen);
        return windows;
    }

    /** The shown view whose text this is (any case, as a button shows it). */
    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        // Depth first in child order, so the first match found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Brings the view on screen (a scrolled list or bar) and touches it at its centre. */
    private static void touchAtCentre(View view) {
        // Asks the scrolling parents to bring the view in. The idle lets the scroll finish before
        // its location is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(view, 0.5f, 0.5f);
    }

    /** A finger down and up on the view at that fraction of its size, through its window as on the screen. */
    private static void touch(View view, float fx, float fy) {
        int[] at = new int[2];
        // The event goes to the window's root view, whose coordinates are relative to the window.
        view.getLocationInWindow(at);
        float x = at[0] + fx * view.getWidth();
        float y = at[1] + fy * view.getHeight();
        // Both events share one down time, making them one gesture. The 50 ms between them keeps
        // it a tap, well short of a long press.
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The phone's gallery app: it answers the image picks that ask for one by name (ACTION_PICK). */
    static void installGallery() {
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "com.android.gallery.Pick";
        // Without a registered activity, a query for an image picker finds none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    /** Starts the activity an intent names; false when the build does not hold it yet. */
    private boolean open(Intent intent) {
        try {
            // The component's class must be on the test classpath.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume. The intent is pushed at
            // the same depth.
            screens.push(Robolectric.buildActivity(type, intent).setup());
            starts.push(intent);
            return true;
        } catch (ClassNotFoundException e) {
            System.out.println("not in the build yet: " + intent.getComponent().getClassName());
            return false;
        }
    }

    /** Runs the looper, shows the screen, then follows what it starts or what finishes it. */
    private void follow() throws Exception {
        // At most 50 steps, so screens that keep starting or finishing one another cannot loop
        // forever.
        for (int step = 0; step < 50 && !screens.isEmpty(); step++) {
            // Runs 6 s of the main looper's delayed work before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            settle();
            printToasts();
            ActivityController<?> top = screens.peek();
            Activity activity = (Activity) top.get();
            if (activity.isFinishing()) {
                screens.pop();
                Intent started = starts.pop();
                // Read before the screen is destroyed: a screen that finishes after starting
                // another hands over to it.
                Intent startedLast = shadowOf(activity).getNextStartedActivity();
                top.pause().stop().destroy();
                System.out.println("finished: " + activity.getClass().getName());
                if (startedLast != null && startedLast.getComponent() != null && open(startedLast)) {
                    continue;
                }
                if (!screens.isEmpty()) {
                    try {
                        // The result goes to the screen below, keyed by the finished screen's
                        // start intent. receiveResult throws when that intent was not started for
                        // a result.
                        shadowOf((Activity) screens.peek().get()).receiveResult(started,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code: nothing to hand back
                    }
                }
                continue;
            }
            show(activity);
            // After an answer, the loop runs again so the screen reacts before anything it started
            // is read.
            if (answerPermissions(activity)) {
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Nothing new started: the screen waits for the next tap.
                return;
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                continue; // the permission dialog: answerPermissions gave its answer
            } else if (isImageRequest(next)) {
                answer(activity, next);
            } else if (next.getComponent() == null || !open(next)) {
                System.out.println("started outside the app: " + next);
            }
        }
    }

    /** Answers a screen's new permission request as the phone's dialog would: grants all, or with -Dgrant=false refuses all. */
    private boolean answerPermissions(Activity activity) {
        // Returns true only when there was a new request to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answeredPermissions.add(request)) {
            return false;
        }
        boolean grant = Boolean.parseBoolean(System.getProperty("grant", "true"));
        // The array starts as zeros, which is PERMISSION_GRANTED, so a grant needs no fill.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granted on the application as well, so later permission checks agree with the
            // answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        System.out.println("permissions " + String.join(",", request.requestedPermissions) + (grant ? " granted" : " refused"));
        // Called directly, as the system does once its dialog closes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * True for a pick, get-content, open-document or capture request, looked for inside a chooser
     * too.
     */
    private static boolean isImageRequest(Intent intent) {
        // A chooser carries the real request in EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        String action = intent.getAction();
        return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
    }

    /** Answers a pick or capture request with the -Dpick file (with -Dpick=a,b,.. the next one, then the last again), as the phone's gallery or camera would. */
    private void answer(Activity activity, Intent request) throws Exception {
        String[] picks = System.getProperty("pick", "").split(",");
        // With -Dpick=a,b the answers are a, then b, then b again. Without -Dpick the split gives
        // one empty entry, so every request is cancelled.
        String pick = picks[Math.min(picked++, picks.length - 1)];
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        // The request code is only printed. It is -1 when no request for a result is pending.
        int code = forResult == null ? -1 : forResult.requestCode;
        if (pick.isEmpty()) {
            System.out.println("image request " + request.getAction() + " cancelled (no -Dpick)");
            shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
            return;
        }
        // A capture request that names an output Uri gets the photo written there and no data
        // back.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent().setData(Uri.fromFile(new File(pick)));
        if (output != null) {
            try (InputStream in = Files.newInputStream(new File(pick).toPath());
                 OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
            data = null;
        }
        System.out.println("image request " + request.getAction() + " (" + code + ") answered with " + pick);
        shadow.receiveResult(request, Activity.RESULT_OK, data);
    }

    /**
     * Lets time pass as on a phone: runs what the main thread has due and 500 ms of its delayed
     * work, does the GL thread's part, and waits in real time for the background threads (AsyncTask,
     * image loaders, network answers), until nothing has come for 2 s of real time (30 s at most).
     */
    private void settle() throws Exception {
        long quiet = System.currentTimeMillis();
        // Polls every 100 ms for at most 30 s of real time.
        for (long end = quiet + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            // Read before idling, so work queued since the last pass counts as busy.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            busy |= !screens.isEmpty() && drawGl((Activity) screens.peek().get());
            // Only the AsyncTask pool is checked by its active threads. Other threads are covered
            // by the 2 s quiet period.
            busy |= ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            if (busy) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 2000) {
                return;
            }
        }
    }

    /**
     * The GL thread's part for the GL views on screen, which get no surface under Robolectric:
     * a new surface and its size (the view's laid-out size) and a frame on each render request,
     * on the GL thread; then waits until the GL thread has run all that was queued there. True
     * when there was something to do.
     */
    private boolean drawGl(Activity activity) throws Exception {
        List<GLSurfaceView> views = new ArrayList<>();
        for (View window : windows(activity)) {
            glViews(window, views);
        }
        boolean busy = false;
        for (final GLSurfaceView view : views) {
            // GLSurfaceView keeps its renderer and GL thread in private fields, read by name.
            final GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
            Object thread = ReflectionHelpers.getField(view, "mGLThread");
            final int width = view.getWidth();
            final int height = view.getHeight();
            // A view with no renderer or not yet laid out is skipped and its GL thread is not
            // waited for.
            if (renderer == null || width == 0 || height == 0) {
                continue;
            }
            final boolean created = surfaces.containsKey(view);
            // put returns the previous size, null the first time. A new view is therefore created,
            // sized and drawn in one pass.
            final boolean resized = !(width + "x" + height).equals(surfaces.put(view, width + "x" + height));
            boolean render = resized || ReflectionHelpers.<Boolean>getField(thread, "mRequestRender")
                    || view.getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
            // Cleared, so the next pass draws only on a new render request.
            ReflectionHelpers.setField(thread, "mRequestRender", false);
            if (render) {
                // Queued in the order a real surface causes: created, changed, then a frame.
                view.queueEvent(new Runnable() {
                    public void run() {
                        if (!created) {
                            renderer.onSurfaceCreated(null, null);
                        }
                        if (resized) {
                            renderer.onSurfaceChanged(null, width, height);
                        }
                        renderer.onDrawFrame(null);
                    }
                });
            }
            // Runs after everything already queued on the GL thread, so the wait covers it all.
            final CountDownLatch done = new CountDownLatch(1);
            view.queueEvent(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            // A continuously rendering view draws on every pass, so it does not count as busy;
            // otherwise settle would never go quiet.
            busy |= render && view.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY;
            if (!done.await(30, TimeUnit.SECONDS)) {
                System.out.println("  GL thread busy for 30 s");
            }
        }
        return busy;
    }

    /**
     * Collects the shown GL views of the tree, depth first.
     */
    private static void glViews(View view, List<GLSurfaceView> views) {
        if (view instanceof GLSurfaceView && view.isShown()) {
            views.add((GLSurfaceView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            glViews(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** Prints the screen's activity and texts, its dialogs' texts, and saves the screen's and each dialog's picture. */
    private void show(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getName());
        List<View> windows = windows(activity);
        // From the screen, which is last, up to the topmost dialog, so the screen prints first.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            if (i < windows.size() - 1) {
                System.out.println(" dialog:");
            }
            printTexts(root);
            // A window not laid out has no size, and a bitmap cannot be made with width or height
            // 0.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The screen takes a new number and its dialogs share it with their window index.
                // With shots at 3 and one dialog, this gives 4-X.png and 4-dialog0-X.png.
                File file = new File("target/screens", (i == windows.size() - 1 ? ++shots + "" : shots + "-dialog" + i)
                        + "-" + activity.getClass().getSimpleName() + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  saved " + file);
            }
        }
    }

    /** Prints the toasts shown since the last call. */
    private void printToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Continues from the last printed toast, so each toast prints once across calls.
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from a private field of its shadow.
            System.out.println(" toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
    }

    /** Prints the files the app wrote in the phone's storage (Robolectric's temporary folder, deleted at the end) and copies them to target/saved/. */
    private void saved() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File data = RuntimeEnvironment.getApplication().getDataDir();
        for (File root : new File[]{storage, data}) {
            List<File> files = new ArrayList<>();
            files(root, files);
            for (File file : files) {
                // Paths begin with storage or data, so the two roots do not collide under
                // target/saved/.
                String path = (root == storage ? "storage" : "data") + file.getPath().substring(root.getPath().length());
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                // Reads only the size. A file that is not an image leaves outWidth below 1, so no
                // size is printed.
                BitmapFactory.decodeFile(file.getPath(), size);
                System.out.println("saved by the app: " + path + ", " + file.length() + " bytes"
                        + (size.outWidth > 0 ? ", " + size.outWidth + " x " + size.outHeight : ""));
                File copy = new File("target/saved", path);
                copy.getParentFile().mkdirs();
                Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Collects every file under the folder, descending into subfolders.
     */
    private static void files(File folder, List<File> files) {
        // listFiles returns null for a missing or unreadable folder.
        File[] in = folder.listFiles();
        for (int i = 0; in != null && i < in.length; i++) {
            if (in[i].isDirectory()) {
                files(in[i], files);
            } else {
                files.add(in[i]);
            }
        }
    }

    /**
     * Prints the non-empty texts of the tree, skipping any view that is not VISIBLE along with its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
