/* Stand-in for Android-Image-Cropper (see CropImage): shows the picture and cuts the crop from it. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The whole picture, or with a fixed aspect its largest centred part of that aspect. */
    public Bitmap getCroppedImage(CropImageOptions options) {
        // With no picture this throws, while the library returns null.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.fixAspectRatio) {
            if (width * options.aspectRatioY > height * options.aspectRatioX) {
                width = height * options.aspectRatioX / options.aspectRatioY;
            } else {
                height = width * options.aspectRatioY / options.aspectRatioX;
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
