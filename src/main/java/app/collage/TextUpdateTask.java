/*
 * Re-places an edited text layer in the text atlas using its new bounds. If it no longer fits, the
 * atlas is laid out again, but unlike TextLoadTask there is no second placement attempt.
 */
package app.collage;

import android.graphics.Rect;

import app.text.TextBitmapLayer;
import overlay.OverlayAtlas;

public final class TextUpdateTask implements Runnable {
    public final EditorBaseGLView editor;
    public final TextBitmapLayer item;

    public TextUpdateTask(EditorBaseGLView editor, TextBitmapLayer item) {
        this.editor = editor;
        this.item = item;
    }

    @Override
    public final void run() {
        OverlayAtlas assetLoader = editor.textManager;
        TextBitmapLayer item = this.item;
        Rect rect = item.getBounds();
        if (rect != null) {
            if (assetLoader.placeRect(rect)) {
                item.attachToAtlas(assetLoader.textureId, rect.left, rect.top);
            } else {
                assetLoader.layoutOverlays();
            }
        }
    }
}
