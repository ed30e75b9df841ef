package editor;

import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.camera.BlenderCameraHelper2;
import app.editor2.BaseSettingsActivity;

/**
 * Blend camera host: a BlenderCameraHelper2 by default and the r1 button that opens the blend
 * list.
 */
public class BlenderCameraActivity extends BaseSettingsActivity {

	@Override
	public void initHelper() {
		// Sets the helper field the base activity works through.
		helper = new BlenderCameraHelper2(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The button exists only once the base onCreate has set the layout.
		super.onCreate(savedInstanceState);
		findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
	}
}
