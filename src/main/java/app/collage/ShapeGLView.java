/*
 * Specialises the framebuffer editor for shapes. Items are drawn into the offscreen framebuffer
 * over a white clear. The screen pass then draws filter, a ColoredItem rebuilt at each accepted
 * resize, after giving it splitV, which is read from preferences. Effects and the fill colour go
 * to that ColoredItem instead of canvasItem.
 */
package app.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import app.photo.PrefsStore;
import app.effect.Effect;
import app.filter.ColoredItem;
import app.filter.ImageItem;
import app.filter.Overlay;
import app.filter.PathImageItem;
import app.listener.CameraOptionListener;
import ui.activity.EditorActivity;

public final class ShapeGLView extends FboGLView {
    public Context context;

    /**
     * Every item is created with index 0, unlike the parent, which passes items.size().
     */
    @Override
    public final void addImageFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    int len = files.length;
                    for (int i = 0; i < len; ++i) {
                        items.add(new PathImageItem(files[i].getAbsolutePath(), 0, (int) width, (int) height, 0, 1));
                    }
                }
            }
        });
    }

    @Override
    public void setOperation(final Effect[] effects) {
        Log.d("ShapeGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null) {
                    filter.setItems(effects);
                    requestRender();
                }
            }
        });
    }

    /**
     * glClearColor only affects later clears, so the very first clear uses the colour set before
     * it; after that, both clears are white. The background renderer is not drawn here.
     */
    @Override
    public final void drawFrame() {

        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Turn on our Frame Buffer Object
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId.get(0));

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        for (Object item: items) {
            Overlay imageItem = (Overlay) item;
            imageItem.draw2();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // filter must already be a ColoredItem, which onSurfaceChanged guarantees before the first
        // frame.
        ImageItem imageItem = filter;
        ((ColoredItem) imageItem).splitV = splitV;
        imageItem.draw2();
    }

    /**
     * Builds a fresh ColoredItem at the new size before super runs, so filter exists by the first
     * draw. Each resize replaces it, dropping any effects and fill colour set on the previous one.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        if (!isSquareSurfaceRequired() || width == height) {
            this.width = width;
            this.height = height;

            filter = new ColoredItem((int) this.width, (int) this.height);
        } else {
            return;
        }



        super.onSurfaceChanged(gl, width, height);

    }

    /**
     * Top byte 0 turns colour mode on, and each channel is divided by 256. For example, 0x00FF8000
     * gives red 255/256, about 0.996, green 128/256 = 0.5, and blue 0. Any other top byte turns
     * colour mode off. Any exception, such as filter still being null before the first resize,
     * shows a short toast instead.
     */
    public final void setFillColor(int color) {
        int type = ((color >> 24) & 0xFF);
        try {
        if (type == 0) {
            ImageItem imageItem = filter;
            ColoredItem coloredItem = (ColoredItem) imageItem;
                coloredItem.red = ((color >> 16) & 0xFF) / 256f;
                coloredItem.green = ((color >> 8) & 0xFF) / 256f;
                coloredItem.blue = (color & 0xFF) / 256f;

                ((ColoredItem)imageItem).isColor = 1f;

        } else {
            ((ColoredItem) filter).isColor = 0f;
        }
        }
        catch (Exception e) {
            try {
                Toast.makeText(context, "Failed to update, please try again...",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {}
        }
    }

    public ShapeGLView(EditorActivity shapes, CameraOptionListener listener) {
        super(shapes, listener);

        // splitV defaults to 0.8 when the preference is absent. textureUnit is set before any
        // surface exists, so canvasItem is created with unit 3.
        PrefsStore store = PrefsStore.instance;
        splitV = store.getFloat("PREF_SHAPE_BG_TRANSPARENT", 0.8f);
        textureUnit = 3;

        this.textLayerCount = 7;
        this.context = shapes;
    }
}
