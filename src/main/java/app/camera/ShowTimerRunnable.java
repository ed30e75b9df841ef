/*
 * Makes the countdown text visible; startCountdown posts it to the UI thread before the first
 * tick.
 */
package app.camera;

import android.view.View;

public final class ShowTimerRunnable implements Runnable {
    public final CameraMenu camera;

    public ShowTimerRunnable(CameraMenu camera) {
        this.camera = camera;
    }

    @Override
    public final void run() {
        camera.timerText.setVisibility(View.VISIBLE);
    }
}
