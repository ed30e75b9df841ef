/*
 * Hides the BaseCameraHelper owner's focus indicator when the delayed what-1 message from focusAt
 * arrives; messages with other codes are ignored.
 */
package app.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class SecondFocusHideHandler extends Handler {
    public final CameraMenu owner;

    public SecondFocusHideHandler(BaseCameraHelper thisArg) {
        this.owner = thisArg;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        owner.focusIndicator.setVisibility(View.GONE);
    }
}
