/*
 * Opens the private status_app preferences and keeps one editor for them. Callers read through
 * prefs and stage writes on editor until they commit.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;

public final class StatusPrefs {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public StatusPrefs(Context context) {
        prefs = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
