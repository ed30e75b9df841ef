package com.Lordenia.BlenderPhotoEditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Another app of the phone that shares its files, as most apps do (the host's part, not the
 * app's): a FileProvider-like provider outside the app whose content:// Uris have only the
 * openable columns (display name, size), no _data column, and open the shared file.
 */
public class SharingApp extends ContentProvider {
    static final String AUTHORITY = "com.android.share.media";
    /**
     * A static list: a file's index in it is its Uri id, and entries stay for the life of the
     * class across providers.
     */
    private static final List<File> shared = new ArrayList<>();

    /** The Uri under which the other app shares the file. */
    public static Uri share(File file) {
        Robolectric.setupContentProvider(SharingApp.class, AUTHORITY);
        shared.add(file.getAbsoluteFile());
        return Uri.parse("content://" + AUTHORITY + "/" + (shared.size() - 1));
    }

    private static File file(Uri uri) throws FileNotFoundException {
        try {
            // A non-numeric or out-of-range id becomes FileNotFoundException.
            return shared.get(Integer.parseInt(uri.getLastPathSegment()));
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // as a FileProvider: only the openable columns asked for, others are left out
        List<String> columns = new ArrayList<>();
        List<Object> row = new ArrayList<>();
        try {
            File file = file(uri);
            // A null projection gives both openable columns. Any other column asked for, such as
            // _data, is left out of the cursor.
            for (String column : projection == null ? new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE} : projection) {
                if (OpenableColumns.DISPLAY_NAME.equals(column) || OpenableColumns.SIZE.equals(column)) {
                    columns.add(column);
                    row.add(OpenableColumns.SIZE.equals(column) ? (Object) file.length() : file.getName());
                }
            }
        } catch (FileNotFoundException e) {
            // An unknown Uri gives a cursor with no columns and no rows.
            return new MatrixCursor(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getLastPathSegment() == null ? null
                : shared.get(Integer.parseInt(uri.getLastPathSegment())).getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opened read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
