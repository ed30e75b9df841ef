/*
 * Handles the rater dialog's decline button. It sets the dont_show_again flag and writes it with a
 * synchronous commit. Then it dismisses the dialog and finishes the host activity.
 */
package rating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No thanks": never asks again.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SharedPreferences.Editor editor;

    public NegativeButtonListener(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dont_show_again", true);
        // commit, not apply, so the flag is written before the activity finishes.
        editor.commit();
        dialog.dismiss();
        activity.finish();
    }
}
