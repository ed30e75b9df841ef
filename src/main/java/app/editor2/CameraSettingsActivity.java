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

/**
 * Settings screen built from the preference XML. Keeps PREF_RANDOM_EFFECT enabled only while
 * PREF_CAPTURE_N is on.
 */
public class CameraSettingsActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		addPreferencesFromResource(R.xml.mirror_preferences);
		setContentView(R.layout.activity_camera_settings);
		PhotoUtils.init(this);
		// Mode 1 removes both capture-related entries instead of just toggling one; no extra is
		// mode 0.
		if (getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 0) == 1) {
			PreferenceCategory localPreferenceCategory = (PreferenceCategory) findPreference("PREF_SETTINGS");
			Preference localPreference1 = findPreference("PREF_RANDOM_EFFECT");
			localPreferenceCategory.removePreference(localPreference1);
			Preference localPreference2 = findPreference("PREF_CAPTURE_N");
			localPreferenceCategory.removePreference(localPreference2);
		} else {
			// Initial enabled state mirrors the stored flag, so the screen opens consistent before
			// any change event arrives.
			boolean bool = PrefsStore.instance.getBoolean("PREF_CAPTURE_N", true);
			Preference localPreference3 = findPreference("PREF_RANDOM_EFFECT");
			localPreference3.setEnabled(bool);
		}
		setupPresenter();
	}

    public void setupPresenter() {
    }

	public final boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		if (paramMenuItem.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final boolean onPreferenceClick(Preference paramPreference) {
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
			SharedPreferences paramSharedPreferences, String paramString) {
		// Only PREF_CAPTURE_N drives the dependent entry. In mode 1 that entry was removed, so
		// findPreference would return null here.
		if (paramString.equals("PREF_CAPTURE_N")) {
			boolean bool = paramSharedPreferences.getBoolean(paramString, false);
			Preference localPreference = findPreference("PREF_RANDOM_EFFECT");
			localPreference.setEnabled(bool);
		}
	}
}
