package com.Lordenia.BlenderPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.CatalogueServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start under Robolectric, not a test: it does a phone's part and nothing more.
 * It starts the Application, the lifecycle initializer and the manifest's launcher activity (or
 * -Dactivity=class with -Dextras=name=value,... and -Daction=action), runs the main looper,
 * follows every activity a screen starts, taps the views named in -Dtaps=id1,id2,... (id:n taps
 * item n of a list or grid), answers image pick, capture and get-content requests (also inside a chooser) with the
 * file -Dpick=path, answers permission requests by granting them (refusing them with
 * -Dgrant=false), prints each screen's activity and texts and saves a PNG of each screen under
 * target/screens/. The phone's MediaStore holds the images of the folder -Dgallery=path (none
 * without it) and the photos saved meanwhile. The catalogue server (stubs/) runs in-process.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=..] [-Dpick=..]
 *      [-Dgallery=..] [-Dgrant=false]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();
    private final Deque<Intent> starts = new ArrayDeque<>();
    private final java.util.Set<Object> answeredPermissions = new java.util.HashSet<>();
    private int shots;

    @Test
    public void start() throws Exception {
        CatalogueServer catalogues = null;
        try {
            catalogues = CatalogueServer.start(CatalogueServer.PORT, new File(CatalogueServer.DATA));
        } catch (java.net.BindException running) {
            System.out.println("catalogue server already running on " + CatalogueServer.PORT);
        }
        try {
            run();
        } finally {
            if (catalogues != null) {
                catalogues.stop();
            }
        }
    }

    private void run() throws Exception {
        MediaStoreProvider media = MediaStoreProvider.setUpPhone();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        installGallery();
        String gallery = System.getProperty("gallery", "");
        if (!gallery.isEmpty()) {
            media.addFolder(new File(gallery));
            System.out.println("gallery: " + gallery);
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent;
        String start = System.getProperty("activity", "");
        if (start.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(app);
        } else {
            intent = new Intent(System.getProperty("action")).setClassName(app, start);
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
        }
        if (!open(intent)) {
            return;
        }
        follow();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty() || screens.isEmpty()) {
                continue;
            }
            Activity activity = (Activity) screens.peek().get();
            String name = tap.contains(":") ? tap.substring(0, tap.indexOf(':')) : tap;
            int id = activity.getResources().getIdentifier(name, "id", app);
            View view = id == 0 ? null : activity.findViewById(id);
            System.out.println("tap " + tap + (view == null ? ": no such view" : ""));
            if (view instanceof AdapterView && tap.contains(":")) {
                tapItem((AdapterView<?>) view, Integer.parseInt(tap.substring(tap.indexOf(':') + 1)));
                follow();
            } else if (view != null) {
                view.performClick();
                follow();
            }
        }
    }

    /** The phone's gallery app: it answers the image picks that ask for one by name (ACTION_PICK). */
    static void installGallery() {
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "com.android.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    /** Taps item n of a list or grid, on its shown row view when it is on screen. */
    private static void tapItem(AdapterView<?> list, int n) {
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(n, null, (ViewGroup) list);
        }
        list.performItemClick(row, n, list.getAdapter().getItemId(n));
    }

    /** Starts the activity an intent names; false when the build does not hold it yet. */
    private boolean open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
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
        for (int step = 0; step < 50 && !screens.isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            ActivityController<?> top = screens.peek();
            Activity activity = (Activity) top.get();
            if (activity.isFinishing()) {
                screens.pop();
                Intent started = starts.pop();
                Intent startedLast = shadowOf(activity).getNextStartedActivity();
                top.pause().stop().destroy();
                System.out.println("finished: " + activity.getClass().getName());
                if (startedLast != null && startedLast.getComponent() != null && open(startedLast)) {
                    continue;
                }
                if (!screens.isEmpty()) {
                    try {
                        shadowOf((Activity) screens.peek().get()).receiveResult(started,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code: nothing to hand back
                    }
                }
                continue;
            }
            show(activity);
            if (answerPermissions(activity)) {
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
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
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answeredPermissions.add(request)) {
            return false;
        }
        boolean grant = Boolean.parseBoolean(System.getProperty("grant", "true"));
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        System.out.println("permissions " + String.join(",", request.requestedPermissions) + (grant ? " granted" : " refused"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private static boolean isImageRequest(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        String action = intent.getAction();
        return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
    }

    /** Answers a pick or capture request with the -Dpick file, as the phone's gallery or camera would. */
    private void answer(Activity activity, Intent request) throws Exception {
        String pick = System.getProperty("pick", "");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        int code = forResult == null ? -1 : forResult.requestCode;
        if (pick.isEmpty()) {
            System.out.println("image request " + request.getAction() + " cancelled (no -Dpick)");
            shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
            return;
        }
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

    /** Prints the screen's activity and texts, and saves its picture. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }
    }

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
