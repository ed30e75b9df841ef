/*
 * Creates a shape item from a file path and places it in the shape manager's texture atlas. When
 * placeRect finds no room, the atlas is laid out again and placement is retried once. If the item
 * has no bounds, or the retry also fails, the item is not added, but a redraw is still requested.
 * shapeManager must exist, since its size, texture unit and atlas size are read without a check.
 */
package app.collage;

import android.graphics.Rect;
import android.util.Log;

import app.shapes.ShapeItem;

public final class ImageLoadTask implements Runnable {
    public final EditorBaseGLView editor;
    public final String path;

    @Override
    public final void run() {
        Log.i("EditorBaseGLSV", "run: path = " + path);
        ShapeItem newItem = new ShapeItem(path, editor.shapeManager.width, editor.shapeManager.height,
                editor.shapeManager.textureUnit, editor.shapeManager.textureWidth,
                editor.shapeManager.textureHeight);
        Rect bounds = newItem.getBounds();
        if (bounds != null) {
            if (editor.shapeManager.placeRect(bounds)) {
                newItem.attachToAtlas(editor.shapeManager.textureId, bounds.left, bounds.top);
                editor.shapeManager.overlays.add(newItem);
            } else {
                editor.shapeManager.layoutOverlays();
                if (editor.shapeManager.placeRect(bounds)) {
                    newItem.attachToAtlas(editor.shapeManager.textureId, bounds.left, bounds.top);
                    editor.shapeManager.overlays.add(newItem);
                }
            }
        }

        editor.requestRender();
    }

    public ImageLoadTask(final EditorBaseGLView editor, final String path) {
        this.editor = editor;
        this.path = path;
    }
}
