package rating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Remind me later": the start count begins again, so the rater comes back after seven more
 * starts.
 */
public final class NeutralButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SharedPreferences.Editor editor;

    public NeutralButtonListener(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the count is reset; dont_show_again is left as it is. commit stores it before
        // finish.
        editor.putLong("running_count", 0);
        editor.commit();
        dialog.dismiss();
        activity.finish();
    }
}
