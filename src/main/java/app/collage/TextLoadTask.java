/*
 * Adds a text layer to the text atlas. It builds the text manager on first use, renders the text
 * in the font chosen by the default-font preference, and places the bitmap in the atlas. When the
 * atlas is full, it lays the atlas out again and retries once. A null text does nothing. An
 * out-of-range font index or a failed placement adds nothing, but still requests a redraw.
 */
package app.collage;

import android.graphics.Rect;

import app.photo.PrefsStore;
import app.text.FontAssetLoader;
import app.text.TextBitmapLayer;

public final class TextLoadTask implements Runnable {
    public final EditorBaseGLView editor;
    public final String text;

    @Override
    public final void run() {
        if (text != null) {
            if (editor.textManager == null) {
                // Forces the layer count to 7 before the manager is built, whatever value was set
                // earlier.
                editor.textLayerCount = 7;
                editor.initTextManager();
            }

            FontAssetLoader textManager = editor.textManager;
            String text = this.text;
            Rect bounds;

            int fontIndex = PrefsStore.instance.getInt("PREF_DEFAULT_FONT_INDEX", 0);
            // A missing preference gives index 0; any index not below fontFiles.length skips the
            // text.
            if (fontIndex < textManager.fontFiles.length) {
                String fontFile = textManager.fontFiles[fontIndex];
                TextBitmapLayer layer = new TextBitmapLayer(textManager.context, text, fontFile,
                        textManager.textureUnit,
                    textManager.width, textManager.height, textManager.textureWidth,
                    textManager.textureHeight);

                bounds = layer.getBounds();
                if (bounds != null) {
                    if (textManager.placeRect(bounds)) {
                        layer.attachToAtlas(textManager.textureId, bounds.left, bounds.top);
                        textManager.overlays.add(layer);
                    } else {
                        textManager.layoutOverlays();
                        if (textManager.placeRect(bounds)) {
                            layer.attachToAtlas(textManager.textureId, bounds.left, bounds.top);
                            textManager.overlays.add(layer);
                        }
                    }
                }
            }

            editor.requestRender();
        }
    }

    public TextLoadTask(final EditorBaseGLView editor, final String s) {
        this.editor = editor;
        this.text = s;
    }
}
