package app.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences with one editor over them. The single instance is made by
 * PhotoUtils.init, which the screens call first. The put methods commit; callers that write
 * through editor commit themselves.
 */
public final class PrefsStore {
    public static PrefsStore instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor serves every write.
        editor = prefs.edit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit returns only after the write to storage.
        editor.commit();
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * The camera chosen last: Camera.CameraInfo.CAMERA_FACING_BACK (0, the default) or
     * CAMERA_FACING_FRONT (1).
     */
    public int getCameraId() {
        // Read under the key PREF_CAMERA_ID, with 0 when nothing was stored.
        return prefs.getInt("PREF_CAMERA_ID", 0);
    }
}
