package com.Lordenia.BlenderPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.photo.PhotoUtils;

/**
 * The phone's picture gallery for the editors' saves: its MIME map takes the editors' "image/jpg"
 * for .jpg names, as a phone's media store does, newest() reads back the last picture saved and
 * inGallery() lists the pictures of the app's gallery.
 */
public final class SavedImages {
    /**
     * All mappings are cleared first, so afterwards only "jpg" maps, and every other extension has
     * no type.
     */
    public static void acceptJpg() {
        shadowOf(MimeTypeMap.getSingleton()).clearMappings();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpg");
    }

    /** The photos that the gallery (GalleryActivity) lists, newest first. */
    public static List<File> inGallery() {
        // PhotoUtils is initialised with the application before its photo directory is asked for.
        PhotoUtils.init(RuntimeEnvironment.getApplication());
        return PhotoUtils.listImageFiles(PhotoUtils.getPhotoDirectory());
    }

    public static Bitmap newest(ContentResolver resolver) throws IOException {
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media._ID + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                // No provider or no rows gives null instead of a bitmap.
                return null;
            }
            long id = cursor.getLong(0);
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
