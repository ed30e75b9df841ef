package com.Lordenia.BlenderPhotoEditor.effect.pip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Bitmap helper of the PIP editor: the photo cropped to the mask's proportions and scaled to its
 * size, so that both line up when drawn at (0,0).
 */
public final class PipBitmaps {

    public static Bitmap cropToMask(Bitmap photo, Bitmap mask) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        // the largest centred part of the photo with the mask's aspect ratio
        int cropWidth = photo.getWidth();
        // Fit the width first. A 1000x800 photo and a 200x100 mask give 1000x500, with top 150.
        int cropHeight = cropWidth * height / width;
        // Too tall for the photo: fit the height instead and narrow the width to match.
        if (cropHeight > photo.getHeight()) {
            cropHeight = photo.getHeight();
            cropWidth = cropHeight * width / height;
        }
        int left = (photo.getWidth() - cropWidth) / 2;
        int top = (photo.getHeight() - cropHeight) / 2;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The crop is stretched to exactly width x height, so the result always has the mask's
        // size.
        new Canvas(result).drawBitmap(photo, new Rect(left, top, left + cropWidth, top + cropHeight), new Rect(0, 0, width, height), null);
        return result;
    }
}
