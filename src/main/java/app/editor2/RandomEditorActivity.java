/*
 * Editor variant that builds a ShapeEditor presenter and shows the change and random buttons. The
 * base onClick routes these buttons to the image chooser and to presenter.randomizeEffects.
 */
package app.editor2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Lordenia.BlenderPhotoEditor.R;

import app.camera.ShapeEditor;

public class RandomEditorActivity extends BaseEditorActivity {
    @Override
    public void createPresenter() {
        presenter = new ShapeEditor(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout changeBtn = (LinearLayout)findViewById(R.id.action_change);
        LinearLayout randomBtn = (LinearLayout)findViewById(R.id.action_random);
        changeBtn.setVisibility(View.VISIBLE);
        randomBtn.setVisibility(View.VISIBLE);
    }
}
