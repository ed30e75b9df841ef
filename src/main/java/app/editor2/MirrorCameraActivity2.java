package app.editor2;

import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.camera.ShapeMenu;

/**
 * Variant of the camera host that installs a ShapeMenu as its helper and shows the r1 button
 * that opens its shape groups.
 */
public class MirrorCameraActivity2 extends BaseSettingsActivity {

    @Override
    public void initHelper() {
        helper = new ShapeMenu(this);
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
	}
}
