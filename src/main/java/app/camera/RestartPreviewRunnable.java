package app.camera;

/**
 * Restarts the owner's preview; posted to the UI thread when a capture yields no bitmap.
 */
public final class RestartPreviewRunnable implements Runnable {

	public RestartPreviewRunnable(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
	}

	@Override
	public final void run() {
		owner.restartPreview();
	}

	public final BaseCameraHelper owner;
}
