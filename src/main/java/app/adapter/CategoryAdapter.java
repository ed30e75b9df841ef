/*
 * Shows one thumbnail per Info item, loading the item's label through Glide as the image source.
 * It also drives a second RecyclerView: a tap on a thumbnail gives that list a new SubImageAdapter
 * over the tapped item's tags, sharing one OnItemSelectListener. The constructor already fills the
 * second list with the first item's tags, so it is populated before any tap.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lordenia.BlenderPhotoEditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.Info;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ThumbnailHolder> {
    public Context context;
    public ArrayList<Info> items;
    public OnItemSelectListener listener;
    public RecyclerView recyclerView;

    public final class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbImageView);
            // The position comes from getBindingAdapterPosition at tap time. Each tap builds a
            // fresh SubImageAdapter, so its clickPosition starts again at -1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show the tags of the tapped category in the second list
                    CategoryAdapter.this.recyclerView.setAdapter(new SubImageAdapter(CategoryAdapter.this.items.get(ThumbnailHolder.this.getBindingAdapterPosition()).tags, CategoryAdapter.this.listener));
                }
            });
        }
    }

    public CategoryAdapter(Context context, ArrayList<Info> arrayList, RecyclerView recyclerView, OnItemSelectListener onItemSelectListener) {
        this.context = context;
        this.items = arrayList;
        this.recyclerView = recyclerView;
        this.listener = onItemSelectListener;
        // With a null or empty list the second RecyclerView keeps whatever adapter it had.
        if (arrayList != null && arrayList.size() > 0) {
            this.recyclerView.setAdapter(new SubImageAdapter(this.items.get(0).tags, this.listener));
        }
    }

    @Override
    public final ThumbnailHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbnailHolder(LayoutInflater.from(this.context).inflate(R.layout.abm_activity_btn_sticker, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ThumbnailHolder thumbnailHolder, int i) {
        ThumbnailHolder thumbnailHolder2 = thumbnailHolder;
        Info info = (Info) this.items.get(i);
        String str = "img1234";
        StringBuilder builder = new StringBuilder("url :");
        builder.append(info.label);
        // Each bind logs the label under the tag "img1234", prefixed with "url :".
        Log.d(str, builder.toString());
        // The label string itself is what Glide loads into this holder's thumbnail.
        Glide.with(this.context).load(info.label).into(thumbnailHolder2.thumbnail);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
