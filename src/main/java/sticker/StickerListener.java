package sticker;

import android.graphics.Bitmap;

/**
 * Receives a downloaded sticker picture to lay over the editor's picture.
 */
public interface StickerListener {
    void addSticker(Bitmap bitmap);
}
