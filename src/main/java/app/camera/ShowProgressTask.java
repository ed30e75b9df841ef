/*
 * Shows the activity's progress label; it touches a view, so it must run on the UI thread, and
 * OperationPanel.hideProgress hides it again.
 */
package app.camera;

import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

public final class ShowProgressTask implements Runnable {

    public final void run() {
        this.panel.activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
    }

    public final OperationPanel panel;

    public ShowProgressTask(OperationPanel panel) {
        this.panel = panel;
    }
}
