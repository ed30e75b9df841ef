/*
 * Handles preview touches for an AbstractCameraHelper. When owner.hide(null) returns true, the
 * event is reported as unhandled; otherwise only ACTION_DOWN starts focusAt, and every other
 * action is consumed without any effect.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFocusListener implements View.OnTouchListener {
    public final CameraMenu owner;

    public TouchFocusListener(AbstractCameraHelper thisArg) {
        this.owner = thisArg;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isHidden = owner.hide(null);
        boolean handled = true;
        if (isHidden) {
            handled = false;
        } else {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            owner.focusAt(event);
        }
        return handled;
    }
}
