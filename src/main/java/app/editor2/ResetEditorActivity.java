/*
 * Adjustment editor screen with an AdjustEditor presenter; its action bar shows a reset action and
 * hides the change and random actions.
 */
package app.editor2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.camera.AdjustEditor;
import app.collage.AdjustOperation;

import com.Lordenia.BlenderPhotoEditor.R;

public class ResetEditorActivity extends BaseEditorActivity {
    @Override
    public void onClick(View view) {


        try {
            // Reset clears the presenter's target, then resets the adjustment parameters and
            // applies them; any exception here, including one from the base onClick, is silently
            // ignored.
            if (view.getId() == R.id.action_reset) {
                AdjustEditor presenter = (AdjustEditor)this.presenter;

                presenter.setTarget(null);
                ((AdjustOperation) presenter.canvasView).resetParameters();
                ((AdjustOperation) presenter.canvasView).applyParameters();
            } else {
                super.onClick(view);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void createPresenter() {
        this.presenter = new AdjustEditor(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three actions are cast to LinearLayout, so the layout must declare them as that
        // type.
        LinearLayout randomButton = (LinearLayout)this.findViewById(R.id.action_random);
        LinearLayout resetButton = (LinearLayout)this.findViewById(R.id.action_reset);
        LinearLayout changeButton = (LinearLayout)this.findViewById(R.id.action_change);
        resetButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.GONE);
        randomButton.setVisibility(View.GONE);
    }
}
