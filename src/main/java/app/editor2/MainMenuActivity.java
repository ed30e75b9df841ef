/*
 * Main menu that turns button taps into launches of camera, editor, collage, template, rating,
 * feedback and share screens. Camera and picker screens are started for a result under request
 * codes 101 to 103, and onActivityResult turns each returned file, content URI or path list into
 * File objects before starting an editor. For single photos, editorType is set by the tapped
 * button before the gallery chooser opens and picks which editor gets the file. It is saved in
 * onSaveInstanceState so the choice survives while the chooser is in front. onCreate also accepts
 * an image shared from another app and opens it in the standard editor.
 */
package app.editor2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBlenderActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraCollageActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraShapeActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.MultiPhotoPickerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.Photo2ContainerActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoCollageFBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.PhotoShapeBaseActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.TemplateActivity;

import java.io.File;

import app.base.BaseAppActivity;
import app.photo.PhotoUtils;
import app.photo.UriFileResolver;

public class MainMenuActivity extends BaseAppActivity {

	/**
	 * 101 (the default, as for camera results) selects the standard editor and 102 selects
	 * PhotoShapeBaseActivity. It survives recreation via curEditorType.
	 */
	public int editorType = 101;

	/** The request code of the last result, which subclasses route by. */
	public int requestCode;

	/**
	 * Builds a File for each picked path and starts editorClazz with them as INTENT_FILES, plus a
	 * new timestamped .jpg path under the photo directory as INTENT_FILE; a null or empty array
	 * starts nothing. Example: two paths give an INTENT_FILES array of length 2.
	 */
	public final void startEditorWithFiles(String[] paths, Class<?> editorClazz) {
		if (paths != null && paths.length > 0) {
			Intent intent = new Intent(this, editorClazz);
			int i = paths.length;
			File[] arrayOfFile = new File[i];
			// The loop has no exit test of its own: once j reaches the array length every slot is
			// filled, the intent is sent from inside the loop, and that return ends the method.
			for (int j = 0;; j++) {
				if (j >= i) {
					File photoDir = PhotoUtils.getPhotoDirectory();
					StringBuilder photoPath = new StringBuilder();
					photoPath.append(PhotoUtils.getTimeStamp())
							.append(".jpg");
					File photoFile = new File(photoDir, photoPath.toString());
					intent.putExtra("INTENT_FILE", photoFile);
					intent.putExtra("INTENT_FILES", arrayOfFile);
					intent.putExtra("module", 1);
					startActivity(intent);
					return;
				}
				arrayOfFile[j] = new File(paths[j]);
			}
		}
	}

	/**
	 * Single-file form of startEditorWithFiles: it puts the same extras, with INTENT_FILES holding
	 * just this one file.
	 */
	public final void startEditorWithFile(File file, Class<?> editorActivity) {
		Intent intent = new Intent(this, editorActivity);
		File photoDir = PhotoUtils.getPhotoDirectory();
		StringBuilder photoPath = new StringBuilder();
		photoPath.append(PhotoUtils.getTimeStamp()).append(".jpg");
		File photoFile = new File(photoDir, photoPath.toString());
		intent.putExtra("INTENT_FILES", new File[] { file });
		intent.putExtra("INTENT_FILE", photoFile);
		intent.putExtra("module", 1);
		startActivity(intent);
	}

	public void onBtnClick(View view) {
		// Get the Id of the clicked button
		int btnId = view.getId();
		// Choose which intent should be called using btnId
		if (btnId == R.id.btn_camera) {
			startCameraActivity();
			return;
		}
		if (btnId == R.id.btn_shape_camera) {
			// Started without a result, so nothing from this screen comes back to
			// onActivityResult.
			Intent intent = new Intent(this, CameraShapeActivity.class);
			startActivity(intent);
			return;
		}
		if (btnId == R.id.btn_blender_camera) {
			Intent intent = new Intent(this, CameraBlenderActivity.class);
			// Blender and collage cameras share request code 101 with the plain camera, so their
			// results are read as a single INTENT_FILE and sent to the editor chosen by
			// editorType.
			startActivityForResult(intent, 101);
			return;
		}
		if (btnId == R.id.btn_collage_camera) {
			Intent intent = new Intent(this, CameraCollageActivity.class);
			startActivityForResult(intent, 101);
			return;
		}
		if (btnId == R.id.btn_gallery) {
			// editorType must be set before the chooser opens, because onPhotoPicked reads it only
			// when the result arrives.
			editorType = 101;
			pickPhotoFromGallery();
			return;
		}
		if (btnId == R.id.btn_shape_editor) {
			editorType = 102;
			pickPhotoFromGallery();
			return;
		}
		if (btnId == R.id.btn_blender_editor) {
			Intent intent = new Intent(this, Photo2ContainerActivity.class);
			startActivity(intent);
			return;
		}
		// Both collage buttons open the same multi-pick screen under code 103; which collage
		// editor runs depends on the flag the picker puts in its result, not on which button was
		// tapped here.
		if (btnId == R.id.btn_grid_collage) {
			Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
			intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
			intent.setAction("ACTION_MULTIPLE_PICK");
			startActivityForResult(intent, 103);
			return;
		}
		if (btnId == R.id.btn_free_collage_ok) {
			Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
			intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
			intent.setAction("ACTION_MULTIPLE_PICK");
			startActivityForResult(intent, 103);
			return;
		}
		if (btnId == R.id.btn_template) {
			Intent intent = new Intent(this, TemplateActivity.class);
			startActivity(intent);
			return;
		}
		if (btnId == R.id.btn_local_gallery) {
			// This button is matched only to end the chain; it launches nothing.
			return;
		}

		if (btnId == R.id.btn_rate) {
			String appName = PhotoUtils.getPackageInfo(this).packageName;
			// The market: URI needs a store app; without one, startActivity throws
			// ActivityNotFoundException and the web page is opened instead.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appName));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appName));
				startActivity(intent);
			}
			return;
		}
		if (btnId == R.id.btn_contact) {
			PackageInfo pinfo = PhotoUtils.getPackageInfo(this);
			String appName = pinfo.packageName;
			String mailAddr = getString(R.string.feedback_email);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { mailAddr });
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback: "
					+ appName);
			startActivity(Intent.createChooser(intent, "Send Feedback"));
			return;
		}
		if (btnId == R.id.btn_share) {
			PackageInfo pinfo = PhotoUtils.getPackageInfo(this);
			String appName = pinfo.packageName;
			String mStrUrl = "https://play.google.com/store/apps/details?id="
					+ appName;

			Resources appR = getResources();
			// app_name is looked up by name under the running package rather than through R. The
			// shared text is that name, a space and the store page address.
			String appNameRes = appR.getText(
					appR.getIdentifier("app_name", "string", getPackageName()))
					.toString();
			String textToShare = appNameRes + " " + mStrUrl;

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, textToShare);
			share.putExtra(Intent.EXTRA_SUBJECT, appNameRes);
			startActivity(Intent.createChooser(share, "Share this App"));

			return;
		}
		return;
	}

	public void startCameraActivity() {
		Intent intent = new Intent(this, CameraBaseActivity.class);
		startActivityForResult(intent, 101);
	}

	/**
	 * A null file starts nothing. Only editorType values 101 and 102 map to an editor class.
	 */
	public void onPhotoPicked(File file) {
		if (file == null) {
			return;
		}
		Class<?> clazz = null;
		switch (editorType) {
		case 101:
			clazz = BaseEditorActivity.class;
			break;
		case 102:
			clazz = PhotoShapeBaseActivity.class;
			break;
		default:
			break;
		}
		startEditorWithFile(file, clazz);
	}

	public final void pickPhotoFromGallery() {
		Intent pick = new Intent();
		pick.setType("image/*");
		pick.setAction("android.intent.action.GET_CONTENT");
		Intent chooser = Intent.createChooser(pick,
				"Select Photo");
		// Request code 102 makes onActivityResult read a content URI from the result rather than a
		// File extra.
		startActivityForResult(chooser, 102);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped before anything is recorded, so requestCode
		// keeps the code of the last successful result.
		if (resultCode != RESULT_OK) {
			return;
		}
		this.requestCode = requestCode;
		File file = null;
		switch (requestCode) {
		case 101:
			// Code 101 expects the camera screen to return a serialized File under INTENT_FILE.
			file = (File) data.getExtras().getSerializable(
					"INTENT_FILE");
			onPhotoPicked(file);
			return;
		case 102:
			file = null;
			Uri uri = data.getData();
			// The content URI is turned into a filesystem path; a failed lookup leaves file
			// null, which onPhotoPicked ignores.
			if (uri != null) {
				String path = UriFileResolver.resolvePath(this, uri);
				if (path != null)
					file = new File(path);
			} else {
				PhotoUtils
						.showCenteredToast(this,
								"Error: Uri is empty, Please email us to fix it");
			}
			onPhotoPicked(file);
			return;
		case 103:
			String[] paths = data.getStringArrayExtra("INTENT_PATHS");
			// The picker's free-collage button tags its result for the free collage editor.
			this.startEditorWithFiles(paths, data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false)
					? PhotoCollageFBaseActivity.class : PhotoCollageBaseActivity.class);
			return;
		case 104:
			// Code 104 always goes to the grid collage editor, with no free-collage flag checked.
			String[] paths2 = data.getStringArrayExtra("INTENT_PATHS");
			this.startEditorWithFiles(paths2, PhotoCollageBaseActivity.class);
			return;
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhotoUtils.init(this);
		// Restores the editor choice before any shared image is handled; 101 is used if nothing
		// was saved.
		if (savedInstanceState != null)
			editorType = savedInstanceState.getInt("curEditorType", 101);
		Intent intent = getIntent();
		if (intent != null) {
			// The checks below exit quietly unless the launch is a SEND of an image type: a type
			// such as image/jpeg passes, while text/plain returns at once.
			if (intent.getAction() == null)
				return;
			if (!"android.intent.action.SEND".equals(intent.getAction())) {
				return;
			}
			if (intent.getType() == null)
				return;
			if (intent.getType().indexOf("image/") == -1)
				return;
			Uri uri = intent.getData();
			File file = null;
			if (uri != null) {
				String path = UriFileResolver.resolvePath(this, uri);
				if (path != null) {
					file = new File(path);
				}
			}
			// When getData gives no usable path, the URI of the first clip item is tried instead.
			if (file == null && intent.getClipData() != null) {
				String path = UriFileResolver.resolvePath(this, intent
						.getClipData().getItemAt(0).getUri());
				if (path != null)
					file = new File(path);
			}
			if (file != null) {
				// Shared images always open in the standard editor, whatever editorType was
				// restored.
				editorType = 101;
				onPhotoPicked(file);
				return;
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("curEditorType", editorType);
	}
}
