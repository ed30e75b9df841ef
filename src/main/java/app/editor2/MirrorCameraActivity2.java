package app.editor2;

import android.os.Bundle;

import app.camera.ShapeMenu;

/**
 * Variant of the settings activity that installs a ShapeMenu as its presenter.
 */
public class MirrorCameraActivity2 extends BaseSettingsActivity {

    @Override
    public void setupPresenter() {
        presenter = new ShapeMenu(this);
    }

    @Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}
}
