/*
 * Builds the camera screen around a GL preview. The constructor picks the focus handler and touch
 * listener by helper kind, loads the name arrays and finds the host's containers. It then asks the
 * subclass for the preview through createPreview and inserts it into preview_rl. A touch on the
 * preview reaches focusAt, which maps the touch to a camera focus and metering area, starts auto
 * focus and shows an animated indicator that the focus handler hides after 3.5 seconds. The flash,
 * resolution and timer menus each set their own mode value and open a centered list.
 * startCountdown either calls refreshPreview at once or, when a self-timer is stored, lets a Timer
 * drive CountdownTask and CountdownTick until CountdownTick calls refreshPreview.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Lordenia.BlenderPhotoEditor.R;

import app.collage.CameraRenderer;
import app.editor2.BaseSettingsActivity;
import app.photo.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Shared camera menu: owns the preview, tap-to-focus, flash, resolution and self-timer menus, and
 * works with both helper kinds (AbstractCameraHelper and BaseCameraHelper).
 */
public class CameraMenu
        extends OperationPanel {
    public BaseSettingsActivity cameraFragment;
    public BaseSettingsActivity cameraActivity;
    public CameraRenderer previewView;

    public String[] timerNames;
    public String[] timerValues;
    /**
     * Serve both as the resolution list entries and as the array that the stored
     * PREF_RESOLUTION_INDEX indexes into.
     */
    public String[] resolutionNames;
    public String[] resolutionValues;

    public TextView timerText;

    public ViewGroup headerLayout;
    /**
     * focusSize is the indicator size in pixels (64dp converted) and screenWidth is the display
     * width in pixels; focusAt uses both to keep the indicator on screen.
     */
    public ImageView focusIndicator;
    public int focusSize;
    public int screenWidth;



    /**
     * Subclasses must override this to set previewView; the constructor calls it and then uses
     * previewView right away.
     */
    public void createPreview() {
        throw new NullPointerException();
    }

    /**
     * The constructor colours the header and bottom bar with this resource; a subclass can
     * override it to change both.
     */
    @Override
    public int getHighlightColorRes() {
        return R.color.Col_top;
    }

    public CameraMenu(BaseSettingsActivity activity) {
        super(activity);
        // The handlers are bound to the concrete helper subclass. A BaseCameraHelper keeps the
        // host in cameraFragment, every other helper in cameraActivity.
        if (this instanceof BaseCameraHelper) {
            BaseCameraHelper fragmentHelper = (BaseCameraHelper) this;
            this.focusHandler = new SecondFocusHideHandler(fragmentHelper);
            this.touchListener = new SecondTouchFocusListener(fragmentHelper);
            this.cameraFragment = activity;
        } else {
            // A helper that is not a BaseCameraHelper must be an AbstractCameraHelper, or this
            // cast throws ClassCastException.
            AbstractCameraHelper helper = (AbstractCameraHelper) this;
            this.focusHandler = new FocusHideHandler(helper);
            this.touchListener = new TouchFocusListener(helper);
            this.cameraActivity = activity;
        }
        this.timerNames = activity.getResources()
                .getStringArray(R.array.timerNames);
        this.timerValues = activity.getResources()
                .getStringArray(R.array.timerValues);
        this.resolutionNames = activity.getResources()
                .getStringArray(R.array.resolutionNames);
        this.resolutionValues = activity.getResources()
                .getStringArray(R.array.resolutionValues);

        this.timerText = (TextView) activity.findViewById(R.id.camera_timer);
        this.headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
        this.bottomContainer = (ViewGroup) activity.findViewById(R.id.menu_ll);
        this.listContainer = (ViewGroup) activity.findViewById(R.id.center_rl);
        this.panelContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
        // Runs after cameraActivity or cameraFragment is set, because an override such as
        // ShapeMenu's builds its view from cameraActivity; previewView must be non-null
        // afterwards, since the next lines add it and attach the listener.
        this.createPreview();

        // Set camera preview view
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) activity.findViewById(R.id.preview_rl)).addView(this.previewView, 0, layoutParams);
        // Adding the preview at index 0 places it beneath the layout's other children; every touch
        // on it goes to the listener chosen above.
        this.previewView.setOnTouchListener(this.touchListener);
        this.bottomContainer.setBackgroundColor(activity.getResources().getColor(this.getHighlightColorRes()));
        this.headerLayout.setBackgroundColor(activity.getResources().getColor(this.getHighlightColorRes()));
        this.focusIndicator = (ImageView) activity.findViewById(R.id.camera_focus);
        // If decoding the drawable runs out of memory, the indicator is left without an image and
        // construction continues.
        try {
            this.focusIndicator.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // For example, 64dp becomes 192 pixels on a screen with density 3.
        focusSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 64, activity.getResources().getDisplayMetrics());


        // A single placeholder name; a subclass sets operationNames before it shows a bottom list,
        // as ShapeMenu does in onViewClicked.
        this.operationNames = new String[]{"NULL"};
    }

    /**
     * Receives the what-1 message that focusAt posts, and hides the focus indicator when it
     * arrives.
     */
    public Handler focusHandler;

    /**
     * Attached to previewView in the constructor, so every preview touch reaches it.
     */
    public View.OnTouchListener touchListener;

    /**
     * Hands the preview the camera the host opened; the preview attaches it once its surface is
     * created.
     */
    public void setCamera(Camera camera) {
        previewView.setCamera(camera);
        previewView.onResume();
    }

    /**
     * The host passes each camera button's id here; the helpers override it.
     */
    public void onViewClicked(int viewId) {
    }

    /**
     * Shows progress on the UI thread, then sets the preview's capturePending flag and requests a
     * render; the flag is set first so that the requested frame already sees it.
     */
    public void refreshPreview() {
        this.activity.runOnUiThread(new ShowProgressTask(this));
        this.previewView.capturePending = true;
        this.previewView.requestRender();
    }

    /**
     * Returns false, with the indicator hidden and the camera untouched, when the mapped area is
     * empty, e.g. for a touch whose reported size is zero; otherwise it always returns true,
     * whether or not auto focus could be started. Assumes the preview is laid out with a non-zero
     * width and height, because they are used as integer divisors.
     */
    public final boolean focusAt(MotionEvent event) {
        focusIndicator.setVisibility(View.GONE);
        boolean focusSuccess = true;
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();

        Rect touchRect = new Rect(
                (int) (x - touchMajor / 2.0f), (int) (y - touchMinor / 2.0f),
                (int) (x + touchMajor / 2.0f), (int) (y + touchMinor / 2.0f));
        // Camera areas must lie within -1000 to 1000, so the corners are mapped from view pixels
        // and clamped to that range.
        int viewWidth = this.previewView.getWidth();
        int viewHeight = this.previewView.getHeight();
        // Example: with a view 1080 wide, a touch at x 540 and touchMajor 40 spans pixels 520 to
        // 560, and integer division maps those to -38 and 37.
        Rect areaRect = new Rect(
                clampArea(touchRect.left * 2000 / viewWidth - 1000),
                clampArea(touchRect.top * 2000 / viewHeight - 1000),
                clampArea(touchRect.right * 2000 / viewWidth - 1000),
                clampArea(touchRect.bottom * 2000 / viewHeight - 1000));
        if ((areaRect.left >= areaRect.right)
                || (areaRect.top >= areaRect.bottom)) {
            return false;
        }

        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // The single area gets the highest weight, 1000, so it alone steers focus and metering.
        areas.add(new Camera.Area(areaRect, 1000));
        Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
            @Override
            public final void onAutoFocus(boolean success, Camera camera) {
                focusIndicator.setVisibility(View.GONE);
            }
        };

        try {
            Camera mCamera = null;
            // Exactly one host field is non-null, depending on the helper kind.
            if (this.cameraActivity != null) {
                mCamera = this.cameraActivity.camera;
            } else {
                mCamera = this.cameraFragment.camera;
            }
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters != null) {
                    // Cancel any previous auto focus
                    mCamera.cancelAutoFocus();
                    // Devices that report zero supported areas keep their default areas, but the
                    // focus mode is still switched to auto.
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        parameters.setFocusAreas(areas);
                    }

                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        parameters.setMeteringAreas(areas);
                    }

                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                    mCamera.setParameters(parameters);

                    // Returns at once; the result arrives later in focusCallback.
                    mCamera.autoFocus(focusCallback);
                } else {
                    focusSuccess = false;
                }
            } else {
                focusSuccess = false;
            }
        } catch (Exception e) {
            focusSuccess = false;
        }
        if (!focusSuccess)
            focusIndicator.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusIndicator.getLayoutParams();
        // Centres the indicator on the touch corner and keeps it on screen horizontally: with
        // focusSize 192, touch left 1000 and screenWidth 1080, left is 904, and because 904 + 192
        // > 1080 it becomes 888.
        final int left = touchRect.left - this.focusSize / 2;
        final int top = touchRect.top - this.focusSize / 2;
        final int filteredLeft = left >= 0
                ? (left + this.focusSize > this.screenWidth
                ? this.screenWidth - this.focusSize
                : left)
                : 0;
        final int filteredTop = top + this.focusSize > this.screenWidth
                ? this.screenWidth - this.focusSize
                : top;

        layoutParams.leftMargin = filteredLeft;
        layoutParams.topMargin = filteredTop;
        focusIndicator.setLayoutParams(layoutParams);
        focusIndicator.setVisibility(View.VISIBLE);

        // Loaded once, from whichever host is set, and reused on later taps.
        if (focusAnimation == null) {
            focusAnimation = AnimationUtils.loadAnimation(cameraActivity == null ?
                            this.cameraFragment : this.cameraActivity,
                    R.anim.record_focus);
        }
        focusIndicator.startAnimation(focusAnimation);
        // After 3.5 seconds the handler receives what 1 and hides the indicator.
        focusHandler.sendEmptyMessageDelayed(1, 3500L);
        return true;

    }

    /**
     * Lists the camera's supported flash modes, marks the stored PREF_CAMERA_FOCUS_MODE value as
     * current and sets mode 21. Any exception, such as the host having no open camera, is printed
     * and no list appears.
     */
    public final void showFlashMenu() {
        try {
            List<String> fmodes = null;
            String currMode = null;
            Context context = null;
            if (this.cameraActivity != null) {
                fmodes = this.cameraActivity.camera.getParameters()
                        .getSupportedFlashModes();
                currMode = PrefsStore.instance.prefs.getString(
                        "PREF_CAMERA_FOCUS_MODE", null);
                mode = 21;
                context = this.cameraActivity;
            } else {
                fmodes = this.cameraFragment.camera
                        .getParameters().getSupportedFlashModes();
                currMode = PrefsStore.instance.prefs.getString(
                        "PREF_CAMERA_FOCUS_MODE", null);
                mode = 21;
                context = this.cameraFragment;
            }
            this.showCenteredList(
                    currMode,
                    context.getString(R.string.title_flash_mode),
                    fmodes
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets mode 23 and marks the name at the stored PREF_RESOLUTION_INDEX (default 1) as current.
     * The stored index must lie within resolutionNames, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void showResolutionMenu() {
        this.mode = 23;
        int camResolutionIdx = PrefsStore.instance.getInt(
                "PREF_RESOLUTION_INDEX", 1);
        String camResolution = this.resolutionNames[camResolutionIdx];
        Context context = null;
        List<String> fmodes = Arrays.asList(this.resolutionNames);
        if (this.cameraActivity != null) {
            context = this.cameraActivity;
        } else {
            context = this.cameraFragment;
        }
        this.showCenteredList(
                camResolution,
                context.getString(R.string.title_resolution),
                fmodes
        );
    }

    public final void showTimerMenu() {
        this.mode = 22;
        int timerPref = PrefsStore.instance.prefs
                .getInt("PREF_CAMERA_SELF_TIMER", 0);
        // A stored 0 shows timerNames[0] as the current entry; any other value n shows as n plus
        // "s", e.g. 10 gives "10s".
        String timerValue = timerPref == 0 ? this.timerNames[0] : timerPref
                + "s";
        Context context = null;
        List<String> fmodes;
        if (this.cameraActivity != null) {
            fmodes = Arrays.asList(this.timerNames);
            context = this.cameraActivity;
        } else {
            fmodes = Arrays.asList(this.timerNames);
            context = this.cameraFragment;
        }

        this.showCenteredList(
                timerValue,
                context.getString(R.string.title_self_timer),
                fmodes
        );
    }

    /**
     * Hides the panel, then reads the self-timer seconds. With 3 stored, the display shows 3 at
     * once, then 2 and 1 at one-second steps, and at about 3 seconds the tick cancels the timer,
     * hides the text and calls refreshPreview. With 0 stored, refreshPreview runs immediately.
     */
    public final void startCountdown() {
        final int secTimer;

        this.hide(null);
        secTimer = PrefsStore.instance.prefs
                .getInt("PREF_CAMERA_SELF_TIMER", 0);
        this.countdown = secTimer;

        if (secTimer > 0) {
            Activity activity = this.cameraActivity == null ?
                    this.cameraFragment: this.cameraActivity ;
            activity.runOnUiThread(
                    new ShowTimerRunnable(this));

            // Cancelling the earlier timer keeps a single timer decrementing countdown when
            // startCountdown runs twice.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }
            this.countdownTimer = new Timer();
            // The first tick runs without delay and each later one follows 1000 ms after the
            // previous.
            this.countdownTimer.scheduleAtFixedRate(new CountdownTask(this), 0L,
                    1000L);
        } else {
            this.refreshPreview();
        }

    }

    /**
     * Created by startCountdown; CountdownTick cancels it when countdown reaches zero, and a
     * following startCountdown cancels it too.
     */
    public Timer countdownTimer;
    /**
     * Seconds left, loaded from PREF_CAMERA_SELF_TIMER and decremented once per tick on the UI
     * thread.
     */
    public int countdown;

    /**
     * Loaded by the first focusAt call and reused after that.
     */
    public Animation focusAnimation;

    /**
     * Keeps a value in the camera area range, e.g. 1037 becomes 1000 and -1200 becomes -1000.
     */
    private static int clampArea(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
