package app.camera;

import android.widget.Toast;

/**
 * Shows the saved path; it reads outputFile when it runs, so it must run before onCaptured
 * replaces the file.
 */
public final class SavedLocationToast implements Runnable {

	@Override
	public final void run() {
		// The duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(owner.cameraFragment, (new StringBuilder("Image is saved at location ")).append(owner.outputFile.getAbsolutePath()).toString(), 0).show();
	}

	public final BaseCameraHelper owner;

	public SavedLocationToast(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
	}
}
