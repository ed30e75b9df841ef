/*
 * Reads a content Uri into a new, uniquely named picked_*.jpg in the cache's EasyImage folder and
 * returns that file.
 */
package imagepick;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked image into the app's cache, so the editors get a plain file.
 */
public final class PickedFiles {

    public static File copyToTempFile(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = File.createTempFile("picked_", ".jpg", dir);
        // Both streams close even on failure; an IOException reaches the caller and the created
        // temp file stays in the cache.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
