/*
 * Preferences screen for camera options, loaded from the mirror_preferences resource and shown
 * inside a custom layout. An int extra decides whether the random-effect and capture entries are
 * removed, or kept with random effect enabled only while the capture preference is on. The
 * activity listens for preference changes only between onResume and onPause, so toggling capture
 * while the screen is visible enables or disables the random-effect entry at once.
 */
package app.editor2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import com.Lordenia.BlenderPhotoEditor.R;

import app.photo.PhotoUtils;
import app.photo.PrefsStore;

public class CameraSettingsActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.mirror_preferences);
		setContentView(R.layout.activity_camera_settings);
		PhotoUtils.init(this);
		// Mode 1 removes both capture-related entries instead of just toggling one; no extra is
		// mode 0.
		if (getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 0) == 1) {
			PreferenceCategory settings = (PreferenceCategory) findPreference("PREF_SETTINGS");
			Preference randomEffect = findPreference("PREF_RANDOM_EFFECT");
			settings.removePreference(randomEffect);
			Preference captureN = findPreference("PREF_CAPTURE_N");
			settings.removePreference(captureN);
		} else {
			// The stored capture value defaults to true here, so with nothing saved the
			// random-effect entry starts enabled.
			boolean bool = PrefsStore.instance.getBoolean("PREF_CAPTURE_N", true);
			Preference randomEffect = findPreference("PREF_RANDOM_EFFECT");
			randomEffect.setEnabled(bool);
		}
		setupPresenter();
	}

    public void setupPresenter() {
    }

	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Returns true for every item, so each menu item counts as handled; only home has an
		// effect, closing the screen.
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so changes made while the screen is paused are
		// not delivered here.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		return false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		if (key.equals("PREF_CAPTURE_N")) {
			// The false default applies when the key has been removed, which disables the
			// random-effect entry.
			boolean bool = sharedPreferences.getBoolean(key, false);
			Preference randomEffect = findPreference("PREF_RANDOM_EFFECT");
			randomEffect.setEnabled(bool);
		}
	}
}
