package imagepick;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * The picker state the chooser keeps in the default preferences: the camera's output file and
 * the kind of the running pick.
 */
public final class ImagePicker {

    /** A new empty file in the cache for the camera to write into, shared through the FileProvider. */
    public static Uri createCameraPictureUri(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        // createTempFile adds a unique part between prefix and suffix, so earlier shots are kept.
        File file = File.createTempFile("camera_", ".jpg", dir);
        // The authority must match a FileProvider declared for the app, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
        // commit writes before returning, so both keys are stored by the time the Uri is handed
        // out.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pl.aprilapps.easyphotopicker.photo_uri", uri.toString())
                .putString("pl.aprilapps.easyphotopicker.last_photo", file.getAbsolutePath())
                .commit();
        return uri;
    }

    /** True for a camera's answer: no data, or data without a Uri or clip. */
    public static boolean isCameraResult(android.content.Intent data) {
        // && binds tighter than ||: null data, or data with neither a Uri nor clip data.
        return data == null || data.getData() == null && data.getClipData() == null;
    }

    /** Forgets the kind of the finished pick; the camera's file keys are removed by the caller. */
    public static void clearPickerState(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("pl.aprilapps.easyphotopicker.type").commit();
    }
}
