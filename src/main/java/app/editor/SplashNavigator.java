/*
 * Runnable that picks the screen to open after the splash from a stored "first" flag and the image
 * read permission. On the first launch it always opens FristappActivity and records the flag.
 * Later launches open ChooserActivity when the needed permission is granted, or FristappActivity
 * when it is not. The splash activity is finished on every path.
 */
package app.editor;

import android.content.Intent;
import android.os.Build;

import com.Lordenia.BlenderPhotoEditor.ChooserActivity;
import com.Lordenia.BlenderPhotoEditor.FristappActivity;
import com.Lordenia.BlenderPhotoEditor.SplashActivity;

import androidx.core.content.ContextCompat;

public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent; String  firstValue;
         // contains guards the read, so a missing key yields "" and counts as a first launch.
         firstValue = activity.preloader.prefs.contains("first") ? activity.preloader.prefs.getString("first", null) : "";
        if (!firstValue.equals("true")) {
            intent = new Intent(activity, FristappActivity.class);
            activity.startActivity(intent);
            activity.finish();
            // commit writes the flag synchronously, after the switch to the next screen has been
            // requested.
            activity.preloader.editor.putString("first", "true");
            activity.preloader.editor.commit();
        } else {
            // API 33 and up checks READ_MEDIA_IMAGES, and API 23 to 32 checks
            // READ_EXTERNAL_STORAGE; below 23 no runtime check exists, so the chooser opens
            // directly.
            if (Build.VERSION.SDK_INT >= 33) {
                int mediaPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES");
                // Any result other than 0, which is PERMISSION_GRANTED, sends the user to
                // FristappActivity.
                if (mediaPermission != 0) {
                    intent = new Intent(activity, FristappActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, ChooserActivity.class);
                    activity.startActivity(intent);
                }
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    intent = new Intent(activity, ChooserActivity.class);
                    activity.startActivity(intent);
                } else {
                    int storagePermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                    if (storagePermission != 0) {
                        intent = new Intent(activity, FristappActivity.class);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, ChooserActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
            activity.finish();
        }
    }
}
