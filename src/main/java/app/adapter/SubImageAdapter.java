/*
 * Lists strings as image thumbnails. Each bind tags the item view with its string, loads that
 * string through Universal Image Loader, and makes the holder its own click handler with this
 * adapter's listener. clickPosition works as a one-shot flag that makes a bind also run the
 * holder's click.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import collage.ui.ThumbnailViewHolder;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

public final class SubImageAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {
    /**
     * -1 means no pending click; only the value 0 triggers one. The value is compared against 0
     * rather than the bound position, so the click goes to whichever position is bound next.
     */
    public int clickPosition = -1;
    public OnItemSelectListener listener;
    public ArrayList<String> stringArrayList;

    public SubImageAdapter(ArrayList<String> arrayList, OnItemSelectListener onItemSelectListener) {
        this.stringArrayList = arrayList;
        this.listener = onItemSelectListener;
    }

    @Override
    public final ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder, int i) {
        if (this.clickPosition == 0) {
            // Bind as usual, then fire the click once and clear the flag
            thumbnailViewHolder.itemView.setTag((String) this.stringArrayList.get(i));
            ImageLoader.getInstance().displayImage((String) this.stringArrayList.get(i), new ImageViewAware(thumbnailViewHolder.thumbImage), null, null);
            OnItemSelectListener onItemSelectListener = this.listener;
            thumbnailViewHolder.itemView.setOnClickListener(thumbnailViewHolder);
            thumbnailViewHolder.listener = onItemSelectListener;
            // The tag and listener are set above first, so they are already in place when onClick
            // runs here.
            thumbnailViewHolder.onClick(thumbnailViewHolder.itemView);
            // Resetting to -1 keeps later binds from firing the click again.
            this.clickPosition = -1;
            return;
        }
        // Normal path: same binding as above, with no click.
        thumbnailViewHolder.itemView.setTag((String) this.stringArrayList.get(i));
        ImageLoader.getInstance().displayImage((String) this.stringArrayList.get(i), new ImageViewAware(thumbnailViewHolder.thumbImage), null, null);
        OnItemSelectListener onItemSelectListener2 = this.listener;
        thumbnailViewHolder.itemView.setOnClickListener(thumbnailViewHolder);
        thumbnailViewHolder.listener = onItemSelectListener2;
    }

    @Override
    public final int getItemCount() {
        return this.stringArrayList.size();
    }
}
