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
		Toast.makeText(owner.cameraFragment, "Image is saved at location " + saved.getAbsolutePath(), Toast.LENGTH_SHORT).show();
	}

	public final BaseCameraHelper owner;

	private final File saved;

	public SavedLocationToast(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
		saved = baseCameraHelper.outputFile;
	}
}
