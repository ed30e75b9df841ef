/*
 * Consent and permission gate: a check box enables a confirm button, and its click checks the
 * runtime permissions needed for the API level (media images and camera from 33, external storage
 * read/write and camera below). Missing permissions are requested either through an explanatory
 * dialog handed to PermissionRequestListener or directly with request code 124. When everything is
 * granted, openChooser starts ChooserActivity after 200 ms and closes this screen; a denial in the
 * result callback shows a toast and finishes.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.editor.PermissionRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FristappActivity extends AppCompatActivity {
	public static final int INITIAL_STATE = 0;
	public CheckBox agreeCheckBox;
	public CardView confirmButton;
	public ArrayList<CheckBox> checkBoxes = new ArrayList<>();

	public final void openChooser() {
		// The 200 ms delay runs on a Handler for the current thread; finish() afterwards means
		// Back does not return to this screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				Intent intent = new Intent(FristappActivity.this, ChooserActivity.class);
				startActivity(intent);
				finish();
			}
		}, 200L);
	}

	// Adds a missing permission to the list; true when no rationale should be shown for it
	public final boolean checkPermission(String permission, ArrayList<String> missingPermissions) {
		// 0 is PackageManager.PERMISSION_GRANTED; below API 23 nothing is checked and false is
		// returned.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != 0) {
			missingPermissions.add(permission);
			return !shouldShowRequestPermissionRationale(permission);
		}
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fristapp);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb1);
		confirmButton = (CardView) findViewById(R.id.b_yes);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FristappActivity activity = FristappActivity.this;
				ArrayList<String> permissionNames = new ArrayList<>();
				ArrayList<String> missingPermissions = new ArrayList<>();
				int sdkInt = Build.VERSION.SDK_INT;
				if (sdkInt >= 33) {
					// A name is added whenever checkPermission returns false: the permission is
					// granted, the API is below 23, or a rationale should be shown.
					if (!activity.checkPermission("android.permission.READ_MEDIA_IMAGES", missingPermissions)) {
						permissionNames.add("Read MEDIA IMAGES");
					}
					if (!activity.checkPermission("android.permission.CAMERA", missingPermissions)) {
						permissionNames.add("CAMERA");
					}
				} else {
					if (!activity.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", missingPermissions)) {
						permissionNames.add("Write external storage");
					}
					if (!activity.checkPermission("android.permission.READ_EXTERNAL_STORAGE", missingPermissions)) {
						permissionNames.add("Read MEDIA IMAGES");
					}
					if (!activity.checkPermission("android.permission.CAMERA", missingPermissions)) {
						permissionNames.add("CAMERA");
					}
				}
				// With permissions missing, the dialog is used when any name was collected; names
				// are joined with ", ", so two names read "…CAMERA, …".
				if (missingPermissions.size() > 0) {
					if (permissionNames.size() > 0) {
						StringBuilder builder = new StringBuilder("You must grant access" + permissionNames.get(0));
						for (int i = 1; i < permissionNames.size(); i++) {
							builder.append(", ");
							builder.append(permissionNames.get(i));
						}
						String message = builder.toString();
						PermissionRequestListener okListener = new PermissionRequestListener(activity, missingPermissions);
						new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", okListener)
								.setNegativeButton("Cancel", null).create().show();
					} else if (sdkInt >= 23) {
						// Request code 124 is the one onRequestPermissionsResult matches.
						activity.requestPermissions(missingPermissions.toArray(new String[0]), 124);
					}
				} else {
					activity.openChooser();
				}
			}
		});
		agreeCheckBox.setTag("cb1");
		checkBoxes.add(agreeCheckBox);
		// One listener instance serves every box in checkBoxes, so any box's change re-evaluates
		// all of them.
		CheckedChangeListener listener = new CheckedChangeListener(checkBoxes, confirmButton);
		for (CheckBox box : checkBoxes) {
			box.setOnCheckedChangeListener(listener);
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 124 is handled here; other codes go to the superclass.
		if (requestCode != 124) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			if (Build.VERSION.SDK_INT >= 33) {
				// Defaults of 0 treat a permission missing from the response as granted; each
				// returned result overwrites its default, so a denied CAMERA (-1) leads to the
				// toast.
				HashMap<String, Integer> results = new HashMap<>();
				results.put("android.permission.READ_MEDIA_IMAGES", 0);
				results.put("android.permission.CAMERA", 0);
				for (int i = 0; i < permissions.length; i++) {
					results.put(permissions[i], grantResults[i]);
				}
				if (results.get("android.permission.READ_MEDIA_IMAGES").intValue() == 0
						&& results.get("android.permission.CAMERA").intValue() == 0) {
					openChooser();
					return;
				}
			} else {
				HashMap<String, Integer> results = new HashMap<>();
				results.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
				results.put("android.permission.READ_EXTERNAL_STORAGE", 0);
				results.put("android.permission.CAMERA", 0);
				for (int i = 0; i < permissions.length; i++) {
					results.put(permissions[i], grantResults[i]);
				}
				if (results.get("android.permission.WRITE_EXTERNAL_STORAGE").intValue() == 0
						&& results.get("android.permission.READ_EXTERNAL_STORAGE").intValue() == 0
						&& results.get("android.permission.CAMERA").intValue() == 0) {
					openChooser();
					return;
				}
			}
			// Reached when any required permission's result is not 0.
			Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// Enables the button while any check box is checked
	public static final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		/**
		 * The list is the activity's own checkBoxes list, not a copy, so boxes added to it later
		 * are also checked.
		 */
		public ArrayList<CheckBox> checkBoxes;
		public CardView button;

		@Override
		public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			boolean anyChecked = false;
			for (CheckBox box : checkBoxes) {
				if (box.isChecked()) {
					anyChecked = true;
					break;
				}
			}
			button.setEnabled(anyChecked);

			// Recomputes the same value as above, used only for the log line.
			boolean anyCheckedForLog = false;
			for (CheckBox box : checkBoxes) {
				if (box.isChecked()) {
					anyCheckedForLog = true;
					break;
				}
			}
			Log.d("TAG", "Button is: " + anyCheckedForLog);
		}

		public CheckedChangeListener(ArrayList<CheckBox> checkBoxes, CardView button) {
			this.checkBoxes = checkBoxes;
			this.button = button;
		}
	}
}
