/*
 * Extends the editor view so the background and image items are first drawn into an offscreen
 * framebuffer. A second pass draws that framebuffer's texture to the screen through canvasItem,
 * which receives the effects from setOperation. Each accepted resize deletes and rebuilds the
 * framebuffer and its texture. drawFrame needs onSurfaceChanged to have run, since framebufferId
 * stays null until then.
 */
package app.collage;

import android.opengl.GLES20;
import android.util.Log;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effect.Effect;
import app.filter.ImageItem;
import app.filter.Overlay;
import app.filter.PathImageItem;
import app.gl.TextureUtil;
import app.listener.CameraOptionListener;
import ui.activity.EditorActivity;

public class FboGLView extends EditorBaseGLView {
    /**
     * Draws the offscreen texture to the screen; created in onSurfaceCreated using textureUnit.
     */
    public ImageItem canvasItem;
    /**
     * Unit made active when the framebuffer texture is created and passed to canvasItem.
     * ShapeGLView sets it to 3 in its constructor, before the surface exists.
     */
    public int textureUnit = 7;
    public IntBuffer framebufferId;
    private int canvasTextureId;

    /**
     * Adds PathImageItem entries and, unlike the base version, leaves filter unchanged. A null
     * array adds nothing.
     */
    @Override
    public void addImageFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    int len = files.length;
                    for (int i = 0; i < len; ++i) {
                        items.add(new PathImageItem(files[i].getAbsolutePath(), 0, (int) width, (int) height,
                            items.size(), 1));
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        canvasItem = new ImageItem(0, 0, textureUnit, "");
        // A new surface means a new context, so the old id is forgotten here rather than deleted
        // on the next resize.
        canvasTextureId = 0;
    }

    @Override
    public void setOperation(final Effect[] effects) {
        Log.d("FBOEditorBaseGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (canvasItem != null) {
                    canvasItem.setItems(effects);
                    requestRender();
                }
            }
        });
    }

    /**
     * Pass one fills the framebuffer texture with the background and items. Pass two binds
     * framebuffer 0, the screen, clears it, and draws canvasItem over it.
     */
    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) width, (int) height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        backgroundRenderer.draw2();
        for (Object item : items) {
            Overlay imageItem = (Overlay) item;
            imageItem.draw2();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        canvasItem.draw2();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Non-square sizes are ignored when a square surface is required.
        if ((!isSquareSurfaceRequired() || width == height)) {
            super.onSurfaceChanged(gl, width, height);
        } else {
            return;
        }

        // The old framebuffer and its texture are deleted on resize.
        if (this.framebufferId != null) {
            GLES20.glDeleteFramebuffers(1, framebufferId);
        }
        if (canvasTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{canvasTextureId}, 0);
        }

        // Make as active texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);

        // Create a texture object
        int textureId = TextureUtil.createTexture(width, height, GLES20.GL_RGBA);
        canvasTextureId = textureId;

        // Create FBO
        framebufferId = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1, framebufferId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId.get(0));

        // The texture becomes the colour target, so drawing while this framebuffer is bound lands
        // in canvasTextureId.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureId, 0);

        Log.d("FBOEditorBaseGLSV", GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE ?
            "\tFBO setup successfully. " : "\tError to setup FBO. ");

        // canvasItem is sized to the surface so the offscreen texture covers the whole view.
        canvasItem.height = height;
        canvasItem.width = width;
        canvasItem.setViewSize(width, height);
    }

    public FboGLView(EditorActivity activity, CameraOptionListener option) {
        super(activity, option);
    }
}
