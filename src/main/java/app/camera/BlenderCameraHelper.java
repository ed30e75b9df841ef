/*
 * Camera helper variant that draws through a BlenderRenderer and stores a half-effect toggle. Its
 * camera_r1_btn opens scroll panel 101, and every other button goes to the parent handler.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.collage.BlenderRenderer;
import app.editor2.BaseSettingsActivity;
import app.photo.PrefsStore;

import com.Lordenia.BlenderPhotoEditor.R;

public final class BlenderCameraHelper extends BaseCameraHelper {

	@Override
	public final void onEffectToggled(boolean enabled) {
		// The flag is saved and the pair reapplied at once, so the renderer sees the change
		// immediately.
		halfEffect = enabled;
		PrefsStore.instance.editor.putBoolean("PREF_BLENDER_EFFECT_HALF", enabled);
		PrefsStore.instance.editor.commit();
		applyOperation();
	}

	public BlenderCameraHelper(BaseSettingsActivity cameraFragment) {
		super(cameraFragment);
	}

	@Override
	public final void createPreview() {
		// Uses cameraActivity when it is set and falls back to cameraFragment otherwise.
		if (cameraActivity != null) {
			previewView = new BlenderRenderer(cameraActivity, this);
		} else {
			previewView = new BlenderRenderer(cameraFragment, this);
		}
	}

	@Override
	public final void onViewClicked(int id) {
		switch (id) {
			case R.id.camera_r1_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						showScrollPanel(101);
					}
				});
				break;
			default:
				super.onViewClicked(id);
				break;
		}
	}

}
