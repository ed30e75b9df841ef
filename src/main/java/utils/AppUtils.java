package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import imagepick.PickedFiles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small app-wide helpers: network state, saved strings in the default preferences, asset text and
 * the file path behind a content Uri.
 */
public final class AppUtils {

    /** True while the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but still connecting counts as offline.
        return info != null && info.isConnected();
    }

    /** The string saved under key, or null when none was saved. */
    public static String getPreference(Context context, String key) {
        // A value stored under key as another type throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        // A null value removes the key. apply writes in the background, but the value can be read
        // back at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** The whole asset as UTF-8 text, or null when it can't be read. */
    public static String readAsset(Context context, String assetName) {
        // The stream is closed on every path, including a failed read.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end and never 0 for a non-empty buffer, so n > 0 stops only
            // there.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // The text is decoded once at the end, so a multi-byte character split across reads
            // stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset gives null too, the same as a read error.
            return null;
        }
    }

    /**
     * The file path of a file Uri, or the media data column of a content Uri; content without that
     * column (a FileProvider's) is copied into the cache and the copy's path given. Null if none.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri needs no resolver lookup.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // Only the first row is read; an empty or null cursor falls through to the copy.
            if (cursor != null && cursor.moveToFirst()) {
                // A null in the column is returned as null, with no copy made.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException noDataColumn) {
            // providers other than the MediaStore have no DATA column: copied below
        }
        try {
            return PickedFiles.copyToTempFile(context, uri).getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The PIP editor's built-in frames, drawn over the photo. */
    public static int[] frames = {
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_1, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_2,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_3, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_4,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_5, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_6,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_7, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_8,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_9, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_10,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_11, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_12};

    /** The PIP frames' masks, in the order of frames: opaque where the photo shows through. */
    public static int[] masks = {
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_1_mask, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_2_mask,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_3_mask, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_4_mask,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_5_mask, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_6_mask,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_7_mask, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_8_mask,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_9_mask, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_10_mask,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_11_mask, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_12_mask};

    /** The PIP frames' thumbnails for the editor's strip, in the order of frames. */
    public static int[] thumbnails = {
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_1_thumb, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_2_thumb,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_3_thumb, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_4_thumb,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_5_thumb, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_6_thumb,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_7_thumb, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_8_thumb,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_9_thumb, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_10_thumb,
            com.Lordenia.BlenderPhotoEditor.R.drawable.frame_11_thumb, com.Lordenia.BlenderPhotoEditor.R.drawable.frame_12_thumb};

    /** A flag saved in the default preferences, or defValue when none was saved. */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Unlike getPreference, the caller chooses the default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Written with apply, as in savePreference, so it is not on disk at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
