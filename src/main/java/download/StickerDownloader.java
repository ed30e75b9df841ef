package download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import sticker.StickerListener;

/**
 * Loads one sticker picture (any image loader URI) and hands it to the listener on the main
 * thread.
 */
public final class StickerDownloader {
    public void download(Context context, String url, final StickerListener listener) {
        // Only a successful load reaches the listener; a failed or cancelled load calls nothing.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.addSticker(loadedImage);
            }
        });
    }
}
