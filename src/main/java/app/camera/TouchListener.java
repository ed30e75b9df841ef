/*
 * Stops panelContainer from intercepting touches while a finger is down or moving on the slider;
 * returning false leaves the event to the SeekBar.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            owner.panelContainer.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    public final OperationPanel owner;

    public TouchListener(OperationPanel panel) {
        owner = panel;
    }
}
