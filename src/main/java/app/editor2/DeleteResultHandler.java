/*
 * Runs when the delete confirmation dialog returns its message. On the positive button it deletes
 * PhotoViewerActivity.currentFile from disk, removes the matching MediaStore image row, and closes
 * the viewer. The activity must set currentFile before showing the dialog, because this handler
 * reads it only when the message arrives.
 */
package app.editor2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;

public final class DeleteResultHandler extends Handler {
    public final PhotoViewerActivity activity;

    public DeleteResultHandler(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // arg1 carries the pressed button; any other button, or a dismissal, leaves the file and
        // the screen untouched.
        if (msg.arg1 != DialogInterface.BUTTON_POSITIVE) {
            return;
        }

        String imgPath = activity.currentFile.getAbsolutePath();
        boolean deleteResult = activity.currentFile.delete();
        // If the file could not be deleted, the media index is left alone and the viewer stays
        // open.
        if (!deleteResult) {
            return;
        }

        ContentResolver contentResolver = activity.getContentResolver();
        // Looks for the index row whose stored DATA path equals the deleted file's absolute path;
        // only the first match is removed.
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { BaseColumns._ID },
                MediaStore.Images.Media.DATA + " = ?",
                new String[]{ imgPath },
                null
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long imgID = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)); //get id of the file
                contentResolver.delete(
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgID),
                        null, null
                );
            }
            cursor.close();
        }
        activity.finish();
    }}
