package app.camera;

/**
 * Restarts the owner's preview after a successful save; posted to the UI thread.
 */
public final class PreviewResetRunnable implements Runnable {

	@Override
	public final void run() {
		owner.restartPreview();
	}

	public final BaseCameraHelper owner;

	public PreviewResetRunnable(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
	}
}
