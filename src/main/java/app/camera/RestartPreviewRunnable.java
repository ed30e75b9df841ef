package app.camera;

/**
 * Hides the owner's progress display; posted to the UI thread when a capture yields no bitmap.
 */
public final class RestartPreviewRunnable implements Runnable {

	public RestartPreviewRunnable(BaseCameraHelper baseCameraHelper) {
		owner = baseCameraHelper;
	}

	@Override
	public final void run() {
		owner.hideProgress();
	}

	public final BaseCameraHelper owner;
}
