/*
 * Editor variant that installs a GalleryMenu as its presenter and, after base setup, hides the
 * change action and shows the random action instead.
 */
package app.editor2;

import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.camera.GalleryMenu;

public class RandomEffectCameraActivity extends BaseEditorActivity {
    @Override
    public void createPresenter() {
        presenter = new GalleryMenu(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
