package app.camera;

/**
 * Hides the owner's progress display after a successful save; posted to the UI thread.
 */
public final class PreviewResetRunnable implements Runnable {

	@Override
	public final void run() {
		owner.hideProgress();
	}

	public final BaseCameraHelper owner;

	public PreviewResetRunnable(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
	}
}
