package editor;

import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.camera.CollageCameraHelper;
import app.editor2.BaseSettingsActivity;

/**
 * Collage camera host: a CollageCameraHelper by default and the r1 button that opens the grid
 * list.
 */
public class CollageCameraActivity extends BaseSettingsActivity {

	@Override
	public void initHelper() {
		// Sets the helper field the base activity works through.
		helper = new CollageCameraHelper(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The button exists only once the base onCreate has set the layout.
		super.onCreate(savedInstanceState);
		findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
	}
}
