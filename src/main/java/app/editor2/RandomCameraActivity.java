/*
 * Editor variant that uses an FboGLView as its presenter and, after the base layout is built,
 * hides the change action and shows the random action in its place.
 */
package app.editor2;

import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.collage2.FboGLView;

public class RandomCameraActivity extends BaseEditorActivity {
    @Override
    public void createPresenter() {
        presenter = new FboGLView(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
