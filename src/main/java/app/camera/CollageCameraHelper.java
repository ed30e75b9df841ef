/*
 * Runs a collage camera: the preview is split by a grid layout over a background colour, with
 * adjustable border width and radius, and the renderer's captureIndex restarts at 0 on a new
 * camera and after each save. Choices are stored in preferences and pushed to the CollageRenderer
 * through applyOperations or applyParam. Background colours are stored as ints in one of two
 * forms: a palette entry as 0x01000000 plus its index, or a plain RGB value with the top byte
 * cleared. Panel ids 7, 8, 101, 201 and 202 link the panels opened here to the branches that
 * handle their picks.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import app.collage.CameraRenderer;
import app.collage.CollageRenderer;
import app.editor2.BaseSettingsActivity;
import app.editor2.CameraSettingsActivity;
import app.effect.Effect;
import app.effect.NoEffect;
import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.util.MiscUtils;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageCameraHelper extends AbstractCameraHelper {

	public ArrayList gridOptions;
	public Effect selectedGrid;
	public ArrayList backgroundColors;

	public CollageCameraHelper(BaseSettingsActivity cameraFragment) {
		super(cameraFragment);
		hasToggle = false;

		gridOptions = new ArrayList();
		// The grid list joins the tiles made for counts 1 to 5, in that order.
		for (int i = 1; i <= 5; i++) {
			gridOptions.addAll(MiscUtils.createSecondaryTiles(i));
		}
		int gridId = PrefsStore.instance.getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		// A stored id past the end of the list falls back to 0; with 20 grids, the default 27
		// selects the first grid.
		if (gridId >= gridOptions.size()) {
			gridId = 0;
		}
		selectedGrid = (Effect) gridOptions.get(gridId);
		backgroundColors = EffectLists.createLevelItems(0);

		operationNames = cameraFragment.getResources().getStringArray(R.array.collageCameraMenuList);
	}

	@Override
	public final void setCamera(Camera camera) {
		// A new camera restarts the collage at index 0.
		super.setCamera(camera);
		((CollageRenderer) previewView).captureIndex = 0;
	}
	
	@Override
	public final void saveBitmap(Bitmap bitmap) {
		// A null bitmap (a cell taken) hides the progress; with PREF_CAPTURE_N on, the next
		// cell's capture is requested, optionally with a new random effect.
		if (bitmap == null) {
			hideProgress();
			// PREF_CAPTURE_N defaults to on and PREF_RANDOM_EFFECT to off.
			if (PrefsStore.instance.getBoolean("PREF_CAPTURE_N", true)) {
				if (PrefsStore.instance.getBoolean("PREF_RANDOM_EFFECT", false)) {
					// pickRandom is skipped on an empty list; applyOperations still pushes the
					// current selection.
					if (effects.size() > 0) {
						selectedEffect = pickRandom(new List[] { effects });
					}
					applyOperations();
				}
				refreshPreview();
			}
		} else {
			// After a full save, captureIndex returns to 0, so the next collage starts over.
			super.saveBitmap(bitmap);
			((CollageRenderer) previewView).captureIndex = 0;
		}
	}

	@Override
	public final void refreshPreview() {
		// The label is shown on the UI thread; the capture request below only sets capturePending
		// and asks the renderer to draw.
		cameraActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cameraActivity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
			}
		});

		CameraRenderer r = (CameraRenderer) previewView;
		r.capturePending = true;
		r.requestRender();
	}

	@Override
	public final void randomizeSelection() {
		hide(null);
		if (PrefsStore.instance.getBoolean("PREF_RANDOM_EFFECT", false) && effects.size() > 0) {
			selectedEffect = pickRandom(new List[] { effects });
		}
		// The grid is always drawn at random; the effect only when PREF_RANDOM_EFFECT is on and
		// effects is non-empty.
		selectedGrid = pickRandom(new List[] { gridOptions });
		int color;
		if ((int) (Math.random() * 2) == 1) {
			// Palette form: 16777216 is 0x01000000, so index 5 gives 0x01000005.
			color = 16777216 + (int) (Math.random() * backgroundColors.size());
		} else {
			Random rand = new Random();
			// Adding 0xFF000000 and masking with 0xffffff leaves only the RGB bits: argb(255, 10,
			// 20, 30) is 0xFF0A141E, the sum overflows to 0xFE0A141E, and the mask gives 0x0A141E.
			color = Color.argb(0xFF, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256)) + 0xFF000000;
			color = color & 0xffffff;
		}
		PrefsStore.instance.putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		((CollageRenderer) previewView).applyParam(color);
		super.randomizeSelection();
	}

	@Override
	public final void onSurfaceReady() {
		// With 8 or fewer texture units, the effect list shrinks to a single NoEffect, which
		// becomes the selection, and the grid list is rebuilt.
		if (previewView.getMaxTextureUnits() <= 8) {
			effects = new ArrayList();
			effects.add(new NoEffect());
			selectedEffect = (Effect) effects.get(0);

			gridOptions = new ArrayList();
			for (int i = 1; i <= 5; i++) {
				gridOptions.addAll(MiscUtils.createSecondaryTiles(i));
			}
		}
		applyOperations();

		// The default 0x01000010 is in palette form, index 16.
		int backgroundColor = PrefsStore.instance.getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000010);
		((CollageRenderer) previewView).applyParam(backgroundColor);
	}

	@Override
	public final void onSectionSelected(int color) {
		// The same masking as in randomizeSelection keeps only the low 24 bits, with the top byte
		// zero.
		color = color + 0xFF000000;
		color = color & 0xffffff;
		PrefsStore.instance.putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		((CollageRenderer) previewView).applyParam(color);
	}

	@Override
	public final void onItemSelected(int selected) {
		switch (mode) {
			case 7:
				// Palette form again: index 3 is stored as 16777219.
				int color = 16777216 + selected;
				PrefsStore.instance.putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
				((CollageRenderer) previewView).applyParam(color);
				break;
			case 101:
				selectedGrid = (Effect) gridOptions.get(selected);
				PrefsStore.instance.putInt("PREF_COLLAGE_CAMERA_GRID_ID", selected);
				hide(null);
				break;
		}
		// The parent handler runs for every mode, including 7 and 101.
		super.onItemSelected(selected);
	}

	@Override
	public final void onValueChanged(float progress) {
		switch (mode) {
			case 201:
				// Progress maps to width with a factor of 0.2: progress 0.5 gives 0.1.
				float borderWidth = progress * 0.2f;
				PrefsStore.instance.putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", borderWidth);
				Log.d("CameraBaseHelper", borderWidth + "");
				CollageRenderer r = (CollageRenderer) previewView;
				// The value is read back from preferences, so the layout uses what was stored.
				float savedWidth = PrefsStore.instance.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
				r.collageLayout.setScale(savedWidth);
				r.collageLayout.reset();
				previewView.requestRender();
				break;
			case 202:
				// Radius uses the same 0.2 factor and is applied to the renderer before it is
				// stored.
				borderWidth = 0.0f + progress * 0.2f;
				((CollageRenderer) previewView).setBorderRadius(borderWidth);
				PrefsStore.instance.putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", borderWidth);
				break;
		}
	}

	@Override
	public final void createPreview() {
		// Every CollageRenderer cast in this class depends on this renderer type.
		previewView = new CollageRenderer(cameraActivity, this);
	}

	@Override
	public void openSettings() {
		Intent gotoSettings = new Intent(cameraActivity, CameraSettingsActivity.class);
		cameraActivity.startActivity(gotoSettings);
	}

	@Override
	public void openGallery(File current) {
		Intent gotoGallery = new Intent(cameraActivity, GalleryActivity.class);
		gotoGallery.putExtra("INTENT_FILE", current);
		cameraActivity.startActivity(gotoGallery);
	}

	@Override
	public final void onViewClicked(int id) {
		switch (id) {
			case R.id.camera_r1_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// selectedIndex and operations are set before showGrid so the grid opens
						// on the current layout; 101 is the grid case in onItemSelected.
						selectedIndex = gridOptions.indexOf(selectedGrid);
						operations = gridOptions;
						showGrid(101);
					}
				});
				break;
			case R.id.camera_frame_btn:
				hide(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// 8 is the mode that onOperationSelected handles for this list.
						showBottomList(8);
					}
				});
				break;
			default:
				super.onViewClicked(id);
				break;
		}
	}

	@Override
	public final void applyOperations() {
		// Effect at index 0, grid layout at index 1.
		previewView.setOperation(new Effect[]{selectedEffect, selectedGrid});
	}

	@Override
	public final void onOperationSelected(int selected) {
		// Mode 8 picks open, by position: the border width range, the border radius range, a
		// colour dialog and the palette grid; any other mode goes to the parent.
		switch (mode) {
			case 8:
				switch (selected) {
					case 0:
						hide(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								float width = PrefsStore.instance.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
								// Inverse of the width mapping: a stored 0.02 sets the slider at
								// 0.1.
								showRange(201, R.array.collageBorderWidth, new float[] { width / 0.2f });
							}
						});
						break;
					case 1:
						hide(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								float radius = ((CollageRenderer) previewView).getBorderRadius();
								// Inverse of the radius mapping in onValueChanged: radius 0.1
								// gives progress 0.5.
								radius = (radius - 0.0f) / 0.2f;
								showRange(202, R.array.collageBorderRadius, new float[] { radius });
							}
						});
						break;
					case 2:
						hide(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								showMenuDialog(0xFFFFFF);
							}
						});
						break;
					case 3:
						hide(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								// operations points at the palette before showGrid(7), whose picks
								// are stored in palette form.
								operations = backgroundColors;
								showGrid(7);
							}
						});
						break;
					default:
						break;
				}
				break;
			default:
				super.onOperationSelected(selected);
				break;
		}
	}

}
