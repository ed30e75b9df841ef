/*
 * A Timer calls this task on its own thread once per scheduled tick from startCountdown. Each run
 * posts a CountdownTick to the UI thread of whichever host activity is set.
 */
package app.camera;

import android.app.Activity;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final CameraMenu camera;

    public CountdownTask(CameraMenu camera) {
        this.camera = camera;
    }

    @Override
    public final void run() {
        Activity activity = this.camera.cameraActivity == null ? (Activity) this.camera.cameraFragment : (Activity) this.camera.cameraActivity;
        activity.runOnUiThread(new CountdownTick(this.camera));
    }
}
