package pip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lordenia.BlenderPhotoEditor.R;

import callback.PipItemListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import model.PipImage;
import utils.AppUtils;

import java.util.ArrayList;

public final class PipCategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<PipImage> images;
    public PipItemListener host;
    public ImageSize imageSize;
    /**
     * Set once in the constructor from images.size(); it is the boundary between stored entries
     * and built-in ones.
     */
    public int userImageCount = 0;
    public static final class ThumbHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ThumbHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

    }
    @Override
    public final int getItemCount() {
        // There are always 12 built-in entries after the stored images, so AppUtils.thumbnails
        // needs at least 12 entries for every position to bind.
        return this.images.size() + 12;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbHolder holder = (ThumbHolder) viewHolder;
        holder.imageView.setOnClickListener(new PipCategoryClickListener(this, holder, position));
        // Example: with 3 stored images, positions 0 to 2 load from the disk cache and position 5
        // shows thumbnails[2].
        if (this.userImageCount > position) {
            String imageUrl = images.get(position).imageUrl;
            ImageLoader imageLoader = ImageLoader.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("file://");
            ImageLoader loader = ImageLoader.getInstance();
            // The cache file for the stored image URL is displayed directly by its path, not by
            // fetching the URL.
            sb.append(loader.getDiskCache().get(imageUrl).getAbsolutePath());
            imageLoader.displayImage(sb.toString(), holder.imageView, this.imageSize);
            return;
        }
        ImageLoader.getInstance().displayImage("drawable://" + AppUtils.thumbnails[position - this.userImageCount], holder.imageView, this.imageSize);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_main_item, parent, false));
    }

    public PipCategoryAdapter(ArrayList<PipImage> images, PipItemListener eventListener, ImageSize imageSize) {

        this.images = images;
        this.host = eventListener;
        this.imageSize = imageSize;
        this.userImageCount = images.size();
    }
}
