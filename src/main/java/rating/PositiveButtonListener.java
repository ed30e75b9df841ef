package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * "Rate": never asks again, opens the app's store page and closes the rater.
 */
public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final SharedPreferences.Editor editor;

    public PositiveButtonListener(Context context, Activity activity, SharedPreferences.Editor editor) {
        this.context = context;
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dont_show_again", true);
        editor.commit();
        // The flag is committed before the store is tried, so a device without a store app still
        // stops the asking; ActivityNotFoundException is only logged.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
    }
}
