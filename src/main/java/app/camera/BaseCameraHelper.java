/*
 * Connects a camera preview screen to the effect and frame lists, the camera hardware and the
 * saved preferences. The constructor picks a timestamped output file and the first effect and
 * frame, and reads from the launching intent whether to return a result and close after saving.
 * Button clicks either act at once or hide the menu and open a panel when the hide animation ends.
 * Choices from those panels come back through onItemSelected or onOperationSelected, which store
 * them and push the effect and frame pair to the renderer through applyOperation. onCaptured
 * writes each capture to outputFile and then moves outputFile to a fresh name.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import app.collage.CameraRenderer;
import app.listener.CameraOptionListener;
import app.editor2.BaseSettingsActivity;
import app.effect.Effect;
import app.filter.Overlay;
import app.photo.EffectLists;
import app.photo.PhotoUtils;
import app.photo.PrefsStore;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BaseCameraHelper extends CameraMenu implements CameraOptionListener {

	/**
	 * Target of the next save; it is replaced after each successful onCaptured, so each capture
	 * gets its own file.
	 */
	public File outputFile;
	public Effect selectedEffect;
	public Effect selectedFrame;
	public ArrayList effectList;
	public ArrayList frameList;
	/**
	 * When true, onCaptured hands the image back to the caller through setResult and finishes the
	 * activity.
	 */
	public boolean finishAfterSave;

	public BaseCameraHelper(BaseSettingsActivity cameraFragment) {
		super(cameraFragment);
		outputFile = new File(PhotoUtils.instance.getPhotoDirectory(), PhotoUtils.getTimeStamp() + ".jpg");

		effectList = EffectLists.createEffects();
		frameList = EffectLists.createIntensityLevels();
		// Index 0 is the starting choice, so both lists must be non-empty here.
		selectedEffect = (Effect) effectList.get(0);
		selectedFrame = (Effect) frameList.get(0);

		// Bundle.getBoolean returns false for a missing key, so the flag stays off when the extra
		// is absent.
		if (cameraFragment.getIntent() != null && cameraFragment.getIntent().getExtras() != null) {
			finishAfterSave = cameraFragment.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
		}

		Intent intent = cameraFragment.getIntent();
		// An image-capture request always finishes after saving, overriding the extra read above.
		if (intent != null && intent.getAction() != null && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
			Parcelable uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			finishAfterSave = true;
			// The instanceof test also rejects null; without an output Uri the camera_r1_btn
			// control is hidden.
			if (uri != null && uri instanceof Uri) {

				String outputPath = ((Uri) uri).getPath();
				if (outputPath != null) {
					Log.d("CameraBaseHelper", "CameraBaseHelper outputPath=" + outputPath);
				}
			} else {
				View button1 = cameraFragment.findViewById(R.id.camera_r1_btn);
				button1.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * For the flash, resolution, timer, effect and frame buttons, the panel opens only in the hide
	 * animation's end callback, so it appears after the menu is gone.
	 */
	@Override
	public void onViewClicked(int id) {
		Camera camera = cameraFragment.camera;
		switch (id) {
			case R.id.camera_switch_btn:
				// The preview is detached and paused before the old camera is released, so it
				// never uses a released camera.
				previewView.setCamera(null);
				previewView.onPause();
				if (camera != null) {
					camera.stopPreview();
					camera.release();
				}
				// Flips between ids 0 and 1; any stored id other than 0 gives 0.
				int cameraId = PrefsStore.instance.getCameraId() == 0 ? 1 : 0;
				Camera current = null;
				try {
					current = Camera.open(cameraId);
				} catch (Exception exp) {
					exp.printStackTrace();
					// A failed open leaves current null, and that null is still stored and handed
					// to the preview below.
					current = null;
				}
				try {
					PrefsStore.instance.editor.putInt("PREF_CAMERA_ID", cameraId);
					PrefsStore.instance.editor.commit();
					cameraFragment.camera = current;
					previewView.setCamera(current);
					previewView.onResume();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
				cameraFragment.progressBar.setProgress(0);
				cameraFragment.refreshUi();
				hide(null);
				break;

			case R.id.camera_capture_ib:
				startCountdown();
				break;

			case R.id.flash_mode_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						showFlashMenu();
					}
				});
				break;
			case R.id.camera_resolution_btn:

				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						showResolutionMenu();
					}
				});
				
				break;

			case R.id.self_timer_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						showTimerMenu();
					}
				});
				break;

			case R.id.camera_random_btn:
				hide(null);
				if (effectList != null) {
					// Draws 0 to 17, and the effect changes only when the draw falls inside
					// effectList. With 10 effects, draws 10 to 17 keep the current effect; with
					// more than 18 effects, those past index 17 are never picked.
					int random = (int) (Math.random() * 18);
					if (random < effectList.size()) {
						selectedEffect = (Effect) effectList.get(random);
						// indexOf returns the first equal entry, so with duplicates the earlier
						// index is stored.
						PrefsStore.instance.putInt("PREF_EFFECT_ID", effectList.indexOf(selectedEffect));
					}
				}
				if (frameList != null) {
					// The frame draw is uniform over the whole list.
					selectedFrame = (Effect) frameList.get((int) (Math.random() * frameList.size()));
					PrefsStore.instance.putInt("PREF_FRAME_ID", frameList.indexOf(selectedFrame));
				}
				applyOperation();
				break;

			case R.id.camera_effect_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// operations and selectedIndex are set before the panel opens, and the 1
						// passed here is the mode that onItemSelected treats as the effect case.
						operations = effectList;
						selectedIndex = effectList.indexOf(selectedEffect);
						showScrollPanel(1);
					}
				});
				break;
			case R.id.camera_frame_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						operations = frameList;
						selectedIndex = frameList.indexOf(selectedFrame);
						showGrid(2);
					}
				});
				break;

			// Starts GalleryActivity.
			case R.id.camera_settings_btn:
				Intent gotoSettings = new Intent(cameraFragment, GalleryActivity.class);
				cameraFragment.startActivity(gotoSettings);
				break;
		}
	}

	@Override
	public final void onFirstFrame() {
	}

	@Override
	public final void onItemsLoaded() {
	}

	public final void onResume() {

	}

	/**
	 * Rotates the bitmap by the stored orientation and saves it. It then posts a toast and a
	 * progress reset to the UI thread, may hand the result back to the caller, and finally
	 * switches to a new file.
	 */
	@Override
	public final void onCaptured(final Bitmap bitmap) {
		// A null capture only hides the progress display; nothing is saved and
		// outputFile is kept.
		if (bitmap == null) {
			cameraFragment.runOnUiThread(new RestartPreviewRunnable(this));
			return;
		}
		Bitmap scaledBitmap = null;
		try {
			scaledBitmap = PhotoUtils.rotateBitmapByAngle(cameraFragment.orientation, bitmap);

			PhotoUtils.instance.saveBitmapWithFallback(cameraFragment, scaledBitmap, outputFile);
			if (outputFile != null) {
				// The toast copies the current outputFile when it is built, before the file is
				// replaced at the end of this method.
				cameraFragment.runOnUiThread(new SavedLocationToast(this));
			}

			cameraFragment.runOnUiThread(new PreviewResetRunnable(this));

			// The image is saved to outputFile first and then copied, so the caller's Uri receives
			// the same bytes.
			if (finishAfterSave) {
				Uri uri = cameraFragment.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				File outputPictureFile = outputFile;
				FileInputStream fis = null;
				OutputStream fos = null;
				try {
					if (uri != null) {
						fis = new FileInputStream(outputPictureFile);
						fos = cameraFragment.getContentResolver().openOutputStream(uri);
						byte[] buffer = new byte[1024];
						int len1 = 0;
						// read returns -1 at end of file; the > 0 test also stops on a zero-length
						// read.
						while ((len1 = fis.read(buffer)) > 0) {
							fos.write(buffer, 0, len1);
						}
					}

				} finally {
					// Both streams are closed even when the copy throws; the exception then
					// reaches the IOException handler and no result is set.
					if (fis != null) {
						fis.close();
					}

					if (fos != null) {
						fos.close();
					}
				}

				Intent data;
				// With a Uri but no existing file, the rotated bitmap is returned inline as the
				// "data" extra; otherwise the File is passed as INTENT_FILE.
				if (uri != null && !outputFile.exists()) {
					data = new Intent("inline-data").putExtra("data", scaledBitmap);
				} else {
					data = new Intent();
					data.putExtra("INTENT_FILE", outputFile);
				}

				cameraFragment.setResult(Activity.RESULT_OK, data);
				cameraFragment.finish();
			}
		} catch (IOException exp) {
			exp.printStackTrace();
			return;
		}

		// next capture goes to a new file
		outputFile = new File(PhotoUtils.instance.getPhotoDirectory(), PhotoUtils.getTimeStamp() + ".jpg");
	}

	/**
	 * Handles a pick from the option list according to the current mode; the shared Parameters
	 * object is written back after the switch.
	 */
	@Override
	public final void onOperationSelected(int which) {
		try {
			String selected = (String) listAdapter.getItem(which);
			Camera camera = cameraFragment.camera;
			// A null camera throws here, and the empty catch below drops the selection without
			// notice.
			Parameters parameters = camera.getParameters();
			Log.d("CameraBaseHelper", "type:" + mode + " effect:" + selected);
			switch (mode) {
				case 21:
					// The chosen string is stored under the focus-mode key and set as the flash
					// mode.
					PrefsStore.instance.editor.putString("PREF_CAMERA_FOCUS_MODE", selected);
					PrefsStore.instance.editor.commit();
					parameters.setFlashMode(selected);
					cameraFragment.refreshUi();
					hide(null);
					break;
				
				case 24:
					// parameters are left untouched
					return;
				case 22:

					// The timer value is the text at the same index in timerValues; a non-number
					// throws and is swallowed before anything is stored.
					int selfTimer = Integer.parseInt(timerValues[which]);
					PrefsStore.instance.editor.putInt("PREF_CAMERA_SELF_TIMER", selfTimer);
					PrefsStore.instance.editor.commit();
					cameraFragment.refreshUi();
					hide(null);
					break;
					
				case 23:
					float ratio = Float.parseFloat(resolutionValues[which]);
					PrefsStore.instance.putInt("PREF_RESOLUTION_INDEX", which);
					EffectLists.fitLayoutToRatio(cameraFragment, previewView, ratio);
					break;
					
			}

			// Also runs for modes 22 and 23, resending parameters they left unchanged; a rejected
			// setParameters is swallowed after the preference has already been committed.
			camera.setParameters(parameters);
		} catch (Exception exp) {
		}
	}

	/**
	 * The pick is cast to Effect from operations, so operations must hold the list just shown;
	 * modes other than 1 and 2 only move the highlight and reapply.
	 */
	@Override
	public final void onItemSelected(int selected) {
		Effect effect = (Effect) operations.get(selected);
		switch (mode) {
			case 1:
				selectedEffect = effect;
				PrefsStore.instance.putInt("PREF_EFFECT_ID", selected);
				break;
			case 2:
				selectedFrame = effect;
				PrefsStore.instance.putInt("PREF_FRAME_ID", selected);
				break;
		}
		selectedIndex = selected;
		updateSelection(false);

		applyOperation();
	}

	@Override
	public void createPreview() {
		previewView = new CameraRenderer(cameraFragment, this);
	}

	/**
	 * The renderer gets the effect at index 0 and the frame at index 1.
	 */
	public final void applyOperation() {
		previewView.setOperation(new Effect[]{selectedEffect, selectedFrame});
	}

	/**
	 * Pushes the current pair once the rendering surface exists, so choices made before that still
	 * reach the renderer.
	 */
	@Override
	public final void onSurfaceReady() {
		applyOperation();
	}

	@Override
	public final void onSurfaceResized() {
		// Layout changes must run on the UI thread; this fit always uses ratio 1, not the ratio
		// chosen in mode 23.
		cameraFragment.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EffectLists.fitLayoutToRatio(cameraFragment, previewView, 1f);
			}
		});
	}

	@Override
	public final void onItemSelected(Overlay overlay) {

	}

	@Override
	public final void onItemTransformed() {

	}
}
