package app.photo;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or shared image Uri into a file path: a file Uri gives its path, a MediaStore
 * row (or a media document) its DATA column; any other content is copied into the cache
 * directory and that copy's path is returned. Null when the Uri can't be read.
 */
public final class UriFileResolver {

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file path is returned without checking that it exists.
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            // Schemes other than file and content give null.
            return null;
        }
        Uri row = uri;
        // A media document id reads "image:<row id>".
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String id = DocumentsContract.getDocumentId(uri);
            row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    Long.parseLong(id.substring(id.indexOf(':') + 1)));
        }
        String path = null;
        try {
            path = PhotoUtils.getFileName(context, row);
        } catch (RuntimeException noDataColumn) {
            // providers other than the MediaStore have no DATA column
        }
        // A path that is listed but not readable is not returned; the content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The original Uri is copied, not the derived row.
        return copyToCache(context, uri);
    }

    public static File resolveFile(Context context, Uri uri) {
        String path = resolvePath(context, uri);
        return path == null ? null : new File(path);
    }

    /**
     * Copies the Uri's bytes to <cache>/shared_<time stamp>.jpg.
     */
    private static String copyToCache(Context context, Uri uri) {
        // Always named .jpg. Two copies made in the same second share a name, and the later one
        // overwrites the first.
        File copy = new File(context.getCacheDir(), "shared_" + PhotoUtils.getTimeStamp() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
