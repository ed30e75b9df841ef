/*
 * Turns a tap on a list row into a selection on the host activity, which must be a PIPActivity.
 * Positions below the activity's pipImageCount open a stored image from its original and thumb
 * URLs. Later positions apply the built-in mask and frame at the offset index.
 */
package pip;

import android.view.View;
import android.widget.ImageView;

import com.Lordenia.BlenderPhotoEditor.effect.pip.PIPActivity;

import callback.PipItemListener;
import utils.AppUtils;

public final class PipCategoryClickListener implements View.OnClickListener {
    public final PipCategoryAdapter adapter;
    public final PipCategoryAdapter.ThumbHolder holder;
    public final int position;
    @Override
    public void onClick(View v) {
        PipItemListener host = adapter.host;
        ImageView view = holder.imageView;
        int position = this.position;
        // The listener interface is cast to the concrete activity; any other host type throws
        // ClassCastException here.
        PIPActivity pipActivity = (PIPActivity) host;
        int i = pipActivity.pipImageCount;
        if (i > position) {
            pipActivity.showPipFromUrls(pipActivity.pipImages.get(position).originalUrl, pipActivity.pipImages.get(position).thumbUrl);
        } else {
            // Example: with pipImageCount 2, position 4 applies masks[2] with frames[2].
            pipActivity.applyFrameResources(AppUtils.masks[position - i], AppUtils.frames[position - i], false);
        }
    }

    public PipCategoryClickListener(PipCategoryAdapter adapter, PipCategoryAdapter.ThumbHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

}
