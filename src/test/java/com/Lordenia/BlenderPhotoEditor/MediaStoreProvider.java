package com.Lordenia.BlenderPhotoEditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's MediaStore images, which Robolectric lacks (the host's part, not the app's): a
 * provider for the "media" authority over one table of image rows with the columns the app reads
 * (_id, _data, _display_name, mime_type, title, the date columns, bucket id and name,
 * relative_path, _size). addFolder lists a folder's images as rows, as the media scanner would;
 * an insert (a saved photo) gets its file under external storage from RELATIVE_PATH and
 * DISPLAY_NAME; openFile opens a row's file. setUpPhone() registers it with the phone's storage.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * An in-memory database per provider instance; each setUpPhone() registers a new instance, so
     * the store starts empty.
     */
    private SQLiteDatabase db;

    /**
     * The phone's storage for a start or a test: mounted, the public folders (Pictures, DCIM) in
     * the storage root as on a phone (Robolectric keeps them apart), the app's FileProvider
     * started afresh (its roots are kept in a static that outlives each test's folders) and this
     * MediaStore, empty.
     */
    public static MediaStoreProvider setUpPhone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            // The FileProvider roots are cleared by reflection on its "sCache" field. If that
            // field is renamed, setup fails with IllegalStateException instead of quietly keeping
            // stale roots.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registered after the clear, so FileProvider builds its roots against the storage root
        // set above.
        Robolectric.setupContentProvider(FileProvider.class);
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, mime_type TEXT, title TEXT, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, relative_path TEXT, _size INTEGER)");
        return true;
    }

    /** Lists the folder's jpg, jpeg and png files as image rows, oldest first (lowest _id). */
    public void addFolder(File folder) {
        // The match ignores case: "IMG.JPG" and "a.jpeg" are listed, while other types such as
        // .gif are skipped.
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png)"));
        // listFiles gives null for a missing path or a plain file.
        if (files == null) {
            throw new IllegalArgumentException("no such folder: " + folder);
        }
        // Equal modification times are ordered by name, so the insert order, and with it the _id
        // order, is stable.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        for (File file : files) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        // Works on a copy, so the caller's values are left unchanged.
        ContentValues values = new ContentValues(given);
        if (!values.containsKey(MediaStore.MediaColumns.DATA)) {
            // Without _data the path comes from RELATIVE_PATH (default Pictures) and DISPLAY_NAME
            // (default "<millis>.jpg"). For example, "Pictures/Blender" and "a.jpg" give
            // <root>/Pictures/Blender/a.jpg.
            String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File dir = new File(Environment.getExternalStorageDirectory(),
                    relative == null ? Environment.DIRECTORY_PICTURES : relative);
            dir.mkdirs();
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name == null
                    ? System.currentTimeMillis() + ".jpg" : name).getAbsolutePath());
        }
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        // Dates are in seconds, and date_taken is those seconds times 1000, so milliseconds below
        // a second are lost.
        long seconds = (file.exists() ? file.lastModified() : System.currentTimeMillis()) / 1000;
        String name = file.getName();
        putIfAbsent(values, MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Only the last extension is dropped: "a.b.png" gets the title "a.b".
        putIfAbsent(values, MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        putIfAbsent(values, MediaStore.MediaColumns.MIME_TYPE,
                name.toLowerCase(Locale.US).endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.MediaColumns.DATE_ADDED, seconds);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds);
        if (!values.containsKey(MediaStore.Images.ImageColumns.DATE_TAKEN)) {
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, seconds * 1000);
        }
        // Files in the same folder share a bucket id, whatever the case of the path.
        values.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().toLowerCase(Locale.US).hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // The size is taken at insert; a file that does not exist yet is stored as 0.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // Always answers with a row Uri under the external images Uri, whatever Uri was passed in.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return rowId(uri) < 0 ? "vnd.android.cursor.dir/image" : "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A row is found only for a row Uri, and a Uri with no row gives FileNotFoundException.
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** A row Uri (.../images/media/<id>) narrows the selection to that row. */
    private static String where(Uri uri, String selection) {
        long id = rowId(uri);
        if (id < 0) {
            return selection;
        }
        // For example, ".../media/7" with "a = ?" gives "_id = 7 AND (a = ?)".
        return "_id = " + id + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
    }

    private static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as a row id; ".../media" gives -1, meaning the
        // whole table.
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    private static void putIfAbsent(ContentValues values, String key, String value) {
        if (!values.containsKey(key)) {
            values.put(key, value);
        }
    }
}
