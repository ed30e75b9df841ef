/*
 * Thread that fills the picker's gallery with JPEG entries from external MediaStore storage. It
 * only prepares a looper and posts the work to the picker's handler, so the query and the adapter
 * update run on that handler's thread. The posted body then quits this thread's looper, which ends
 * the thread. The picker must create its handler before starting this thread, because run reads it
 * right away.
 */
package app.editor2;

import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import ui.editor.GalleryAdapter;
import ui.editor.GalleryAdapter.GalleryItem;

public final class MediaLoaderThread extends Thread {
    public final PhotoPickerActivity pickerActivity;

    public MediaLoaderThread(PhotoPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        final Looper looper = Looper.myLooper();
        pickerActivity.handler.post(new Runnable() {
            @Override
            public final void run() {
                PhotoPickerActivity picker = MediaLoaderThread.this.pickerActivity;
                GalleryAdapter adapter = picker.adapter;
                ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
                String[] columns = new String[] { MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID };
                // Selects rows whose DATA path ends in jpg, since the % wildcard matches any
                // prefix, ordered by ascending _ID; only the path column is read into each item.
                Cursor cursor = picker.managedQuery(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        MediaStore.Images.Media.DATA + " like ?",
                        new String[] { "%jpg" }, MediaStore.Images.Media._ID);
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                GalleryItem item = new GalleryItem();
                                int id = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                item.path = cursor.getString(id);
                                items.add(item);
                            }
                        }
                    } catch (Exception e) {
                        // A failure partway through the read keeps the items gathered so far; a
                        // null cursor gives an empty list.
                        e.printStackTrace();
                    }
                }
                // Newest images first
                Collections.reverse(items);
                try {
                    adapter.items.clear();
                    adapter.items.addAll(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Notified even if replacing the list failed, so the grid redraws with whatever
                // the list now holds.
                adapter.notifyDataSetChanged();
                PhotoPickerActivity picker1 = MediaLoaderThread.this.pickerActivity;
                boolean isEmpty = picker1.adapter.isEmpty();
                // the placeholder shows only when nothing was found
                picker1.noMediaView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                // quit acts on this thread's looper captured above, not on the handler's, so the
                // picker's thread keeps running.
                looper.quit();
            }
        });
        // loop() keeps this thread alive after the post, until the posted body quits it.
        Looper.loop();
    }
}
