/*
 * Runs on the UI thread once per second. While countdown is positive, it shows the number and
 * decrements it; at zero it cancels the timer, hides the text and calls refreshPreview.
 */
package app.camera;

import android.view.View;

public final class CountdownTick implements Runnable {
    public final CameraMenu camera;

    public CountdownTick(CameraMenu camera) {
        this.camera = camera;
    }

    @Override
    public final void run() {
        if (camera.countdown > 0) {
            camera.timerText.setText("" + camera.countdown);
            camera.countdown--;
        } else {
            camera.countdownTimer.cancel();
            camera.timerText.setVisibility(View.INVISIBLE);
            camera.refreshPreview();
        }
    }
}
