/*
 * Backs a thumbnail grid of local image files. Callers fill items with GalleryItem entries, and
 * getView inflates or reuses a row, shows a placeholder, then has the shared ImageLoader load the
 * file into it. getSelectedItems gathers the entries whose selected flag is set. Building an
 * adapter discards everything the loader had cached, so thumbnails are decoded again from their
 * files. selectionMode decides whether new rows show the selection mark.
 */
package ui.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public boolean selectionMode;
    public ImageLoader imageLoader;
    /**
     * This is a raw list, and every element is read back as GalleryItem, so anything else added
     * here fails with a ClassCastException in getView or getSelectedItems.
     */
    public ArrayList items = new ArrayList();
    public final class ViewHolder {
        public ImageView thumbnail;
        public ImageView selectedMark;
    }
    public static final class GalleryItem {
        public String path;
        public boolean selected = false;
    }
    public GalleryAdapter(Context context, ImageLoader imageLoader) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Empty the loader's disk cache directory and its memory cache
        this.imageLoader = imageLoader;
        // listFiles returns null when the directory is missing or unreadable, hence the check;
        // delete fails silently on a non-empty subdirectory.
        File[] files = imageLoader.getDiskCache().getDirectory().listFiles();
        if (files != null)
            for (File f : files)
                f.delete();
        imageLoader.getMemoryCache().clear();
    }
    public final int getCount() {
        return items.size();
    }
    public final Object getItem(int position) {
        return (GalleryItem) items.get(position);
    }
    public final long getItemId(int position) {
        return position;
    }
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gallery, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_queue);
            (holder.selectedMark = (ImageView) convertView.findViewById(R.id.img_queue_multi_selected))
                .setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        holder.thumbnail.setTag(position);
        try {
            // The placeholder is set first so that a reused row does not show the previous item's
            // image while the new one loads.
            holder.thumbnail.setImageResource(R.drawable.no_media);
            imageLoader.displayImage("file://" + ((GalleryItem) items.get(position)).path,
                    new ImageViewAware(holder.thumbnail), (DisplayImageOptions) null, (ImageLoadingListener) null);
            if (selectionMode)
                holder.selectedMark.setSelected(((GalleryItem) items.get(position)).selected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    public final ArrayList getSelectedItems() {
        ArrayList result = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (((GalleryItem) items.get(i)).selected)
                result.add(items.get(i));
        }

        return result;
    }
}
