/*
 * Holds the ImageView of one grid cell, looked up once when the cell is inflated so reused cells
 * skip findViewById.
 */
package pip;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Lordenia.BlenderPhotoEditor.R;

public final class GridItemHolder {

    public ImageView imageView;

    public GridItemHolder(View base) {
        this.imageView = (ImageView) base.findViewById(R.id.image);
        ProgressBar loadingView = (ProgressBar) base.findViewById(R.id.loading);
    }

}
