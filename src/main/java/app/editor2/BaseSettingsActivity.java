package app.editor2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Lordenia.BlenderPhotoEditor.R;

import app.camera.CameraMenu;
import app.photo.PhotoUtils;
import app.photo.PrefsStore;
import ui.activity.CameraContext;

/**
 * Host of the camera screens: sets the camera layout, opens the chosen camera for its helper while
 * resumed, tracks the device orientation and passes the camera buttons to the helper.
 */
public class BaseSettingsActivity extends CameraContext {

	public static final int REQUEST_CAMERA_PERMISSION = 1;

	public Camera camera;
	/**
	 * Device turn in quarter turns (0, 90, 180, 270); a saved picture is turned by it.
	 */
	public int orientation;
	public ProgressBar progressBar;
	public CameraMenu helper;
	public OrientationEventListener orientationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PhotoUtils is set up before any view or helper of this screen is made.
		PhotoUtils.init(this);
		setContentView(R.layout.activity_camera);
		progressBar = (ProgressBar) findViewById(R.id.camera_progress);
		// Called after setContentView, so the helper can reach the preview in the layout. A
		// subclass must set helper here: openCamera, onPause, onDestroy and refreshUi use it
		// without a null check.
		initHelper();
		orientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int degrees) {
				// Flat or unknown readings keep the last quarter turn.
				if (degrees != ORIENTATION_UNKNOWN) {
					// Rounded to the nearest quarter turn: 50 gives 90, 320 gives 0.
					orientation = ((degrees + 45) / 90 * 90) % 360;
				}
			}
		};
	}

	/**
	 * Subclasses create their helper here; the helper builds the preview into the layout.
	 */
	public void initHelper() {
	}

	/**
	 * Subclasses hear here that a capture was saved.
	 */
	public void onCaptureDone() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listens only while resumed; onPause disables it again.
		orientationListener.enable();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// The camera opens on the next onResume, once the permission is granted.
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
			return;
		}
		openCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result means the request was cancelled, which counts as a refusal. Without the
		// camera the screen closes.
		if (requestCode == REQUEST_CAMERA_PERMISSION
				&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			PhotoUtils.showCenteredToast(this, getString(R.string.str_camera_permission));
			finish();
		}
	}

	/**
	 * Opens the camera stored as PREF_CAMERA_ID; a camera that can't be opened leaves a null
	 * camera and a still preview.
	 */
	public void openCamera() {
		try {
			// Camera.open throws when the camera is busy or missing. The catch turns that into a
			// null camera.
			camera = Camera.open(PrefsStore.instance.getCameraId());
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
		}
		// The helper is told even when the camera is null.
		helper.setCamera(camera);
		refreshUi();
	}

	@Override
	public void onPause() {
		super.onPause();
		orientationListener.disable();
		// Released so other apps can open the camera; onResume opens it again.
		helper.previewView.setCamera(null);
		helper.previewView.onPause();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A self-timer still counting would capture after the screen is gone.
		if (helper.countdownTimer != null) {
			helper.countdownTimer.cancel();
		}
	}

	/**
	 * Shows the stored flash mode and self-timer on their buttons, and the switch button only when
	 * there is another camera.
	 */
	public void refreshUi() {
		// No stored value shows an empty mode on the button.
		String flashMode = PrefsStore.instance.prefs.getString("PREF_CAMERA_FOCUS_MODE", null);
		((TextView) findViewById(R.id.flash_mode_btn)).setText(
				getString(R.string.btn_flash_mode, flashMode == null ? "" : flashMode));
		// 0 means no self-timer and shows the helper's first timer name; otherwise the seconds,
		// e.g. 5 shows "5s".
		int timer = PrefsStore.instance.getInt("PREF_CAMERA_SELF_TIMER", 0);
		((TextView) findViewById(R.id.self_timer_btn)).setText(
				getString(R.string.btn_self_timer, timer == 0 ? helper.timerNames[0] : timer + "s"));
		findViewById(R.id.camera_switch_btn).setVisibility(
				Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The camera buttons' android:onClick.
	 */
	public void onBtnClick(View view) {
		helper.onViewClicked(view.getId());
	}
}
