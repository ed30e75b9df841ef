/*
 * Holds one thumbnail item of a RecyclerView and, on a click, passes the clicked view's String tag
 * to the attached listener.
 */
package collage.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lordenia.BlenderPhotoEditor.R;

import app.adapter.OnItemSelectListener;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    /**
     * The constructor does not set this, so it must be assigned before onClick runs.
     */
    public OnItemSelectListener listener;
    /**
     * Hides the inherited itemView field; after the constructor, both refer to the same view.
     */
    public View itemView;
    public ImageView thumbImage;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        thumbImage = (ImageView) itemView.findViewById(R.id.thumbImageView);

    }

    @Override
    public void onClick(View view) {

        final String url = (String)view.getTag();
        try{
            url.substring(url.lastIndexOf("small/") + 6, url.lastIndexOf("/"));
        }catch (Exception e){}


        listener.onItemSelected(url);
    }
}
