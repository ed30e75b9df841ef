/*
 * Grid adapter for one category's images. Each cell shows its imageUrl at a quarter of the screen
 * width. A tap stores the chosen image's three URLs in the adapter. If the original is already in
 * the disk cache, the URLs go straight back to the caller. Otherwise the original and then the
 * thumb are downloaded under a progress dialog, through DownloadDialogListener and then
 * PipDownloadListener. recordPipImage keeps a history stored with Paper under "pip_images". The
 * constructor configures and initializes the shared ImageLoader singleton.
 */
package pip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.effect.pip.CategoryPIPImagesActivity;
import com.Lordenia.BlenderPhotoEditor.effect.pip.PIPActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import io.paperdb.Paper;
import model.PipCategory;
import model.PipImage;

import java.util.ArrayList;
import java.util.Iterator;

public final class PipImageAdapter extends BaseAdapter {
    public ImageLoader imageLoader;
    public ImageSize imageSize;
    public DisplayImageOptions options;
    public Activity activity;
    public PipCategory category;
    /**
     * History of chosen images, loaded from Paper storage in the constructor; an empty list when
     * nothing is stored.
     */
    public ArrayList<PipImage> pipImages;
    /**
     * The fields from here to imageUri hold the last tapped image. The download listeners read
     * them once loading completes, so they are shared mutable state between the click and the
     * callbacks.
     */
    public String originalUrl;
    public String thumbUrl;
    public String imageUri;
    @Override
    public final int getCount() {
        return this.category.images.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // Standard view reuse: a new cell gets a holder stored as its tag, and a reused cell takes
        // its holder back from that tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.row_grid, null);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        ArrayList<PipImage> images = this.category.images;
        String imageUrl = images.get(position).imageUrl;
        String originalImageUrl = images.get(position).originalUrl;
        String thumbImageUrl = images.get(position).thumbUrl;
        // Tagging the ImageView with its item lets the single click handler read the image for
        // whatever position the reused view now shows.
        holder.imageView.setTag(new PipImage(imageUrl, thumbImageUrl, originalImageUrl));
        // false tells the loader not to measure the view itself; the explicit imageSize is passed
        // instead.
        ImageViewAware imageViewTarget = new ImageViewAware(holder.imageView, false);
        // With null options, the loader falls back to the default display options set in the
        // constructor, which cache to disk.
        this.imageLoader.displayImage(imageUrl, imageViewTarget, null, this.imageSize, null, null);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PipImage image = (PipImage) view.getTag();
                PipImageAdapter pipAdapter = PipImageAdapter.this;
                pipAdapter.thumbUrl = image.thumbUrl;
                pipAdapter.originalUrl = image.originalUrl;
                pipAdapter.imageUri = image.imageUrl;
                ImageLoader imageLoader = pipAdapter.imageLoader;
                // Whether the original URL's cache file exists decides between returning at once
                // and downloading first.
                if (!imageLoader.getDiskCache().get(pipAdapter.originalUrl).exists()) {
                    ProgressDialog progressDialog = ProgressDialog.show(pipAdapter.activity, "Please wait...", "Fetching data from server...");
                    PipImageAdapter adapter = PipImageAdapter.this;
                    // The original is loaded first; its listener then loads the thumb URL, which
                    // PipDownloadListener saves and returns.
                    adapter.imageLoader.loadImage(adapter.originalUrl, null, null, new DownloadDialogListener(progressDialog, pipAdapter, pipAdapter.thumbUrl));
                } else {
                    Intent intent = new Intent(pipAdapter.activity, PIPActivity.class);
                    // This branch requires the hosting activity to be a CategoryPIPImagesActivity,
                    // or the cast throws.
                    intent.putExtra("pipImagePath", ((CategoryPIPImagesActivity) pipAdapter.activity).pipImagePath);
                    intent.putExtra("original_url", pipAdapter.originalUrl);
                    intent.putExtra("thumb_url", pipAdapter.thumbUrl);
                    pipAdapter.activity.setResult(-1, intent);
                    pipAdapter.activity.finish();
                }
            }
        });
        return convertView;
    }
    /**
     * Adds the adapter's current selection to the stored history unless an entry with the same
     * originalUrl already exists. The check is a linear scan, and a duplicate leaves both the list
     * and storage unchanged.
     */
    public static void recordPipImage(PipImageAdapter adapter) {
        boolean exist = false;
        Iterator<PipImage> it = adapter.pipImages.iterator();
        while (true) {
            if (it.hasNext()) {
                PipImage image = it.next();
                if (image.originalUrl.equals(adapter.originalUrl)) {
                    exist = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!exist) {
            // A new entry is appended to the in-memory list. The list is then written in reverse
            // order without being reordered itself. Example: memory [A, B] plus C stores [C, B,
            // A].
            adapter.pipImages.add(new PipImage(adapter.imageUri, adapter.thumbUrl, adapter.originalUrl));
            ArrayList<PipImage> pipImages = new ArrayList<>();
            for (int index = adapter.pipImages.size() - 1; index >= 0; index--) {
                pipImages.add(adapter.pipImages.get(index));
            }
            // Same key that the constructor reads, so the next adapter starts from this saved
            // list.
            Paper.book().write("pip_images", pipImages);
        }
    }
    public PipImageAdapter(FragmentActivity fragmentActivity, PipCategory category) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.displayer(new FadeInBitmapDisplayer(100));
        this.options = builder.build();
        this.activity = fragmentActivity;
        this.category = category;
        LayoutInflater inflater = (LayoutInflater) fragmentActivity.getSystemService("layout_inflater");
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this.activity);
        configBuilder.defaultDisplayImageOptions(this.options);
        // 1 is Thread.MIN_PRIORITY, so loader threads run at the lowest priority.
        configBuilder.threadPriority(1);
        ImageLoaderConfiguration config = configBuilder.build();
        Display display = fragmentActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A square target of a quarter of the screen width; for example, a width of 1080 px gives
        // 270 by 270.
        this.imageSize = new ImageSize(size.x / 4, size.x / 4);
        ImageLoader imageLoader = ImageLoader.getInstance();
        this.imageLoader = imageLoader;
        // The loader is a process-wide singleton, so every adapter instance shares the same loader
        // and disk cache.
        imageLoader.init(config);
        ArrayList<PipImage> pipImages = (ArrayList) Paper.book().read("pip_images");
        this.pipImages = pipImages == null ? new ArrayList<>() : pipImages;
    }
}
