package app.camera;

import android.widget.Toast;

import java.io.File;

/**
 * Shows the saved path; it keeps outputFile when it is made, since onCaptured replaces the file
 * before the UI thread runs it.
 */
public final class SavedLocationToast implements Runnable {

	@Override
	public final void run() {
		// The duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(owner.cameraFragment, (new StringBuilder("Image is saved at location ")).append(saved.getAbsolutePath()).toString(), 0).show();
	}

	public final BaseCameraHelper owner;

	private final File saved;

	public SavedLocationToast(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
		saved = baseCameraHelper.outputFile;
	}
}
