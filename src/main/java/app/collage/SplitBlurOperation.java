/*
 * Editor view that renders one OverlayFilter with a movable split and a blur amount. drawFrame
 * pushes splitV and blurV into the filter every frame, so a setter takes effect at the next
 * render. addImageFiles sets the filter's two mask paths, and refreshItems resizes and reloads the
 * filter on the GL thread.
 */
package app.collage;

import android.opengl.GLES20;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.OverlayFilter;
import app.listener.CameraOptionListener;
import ui.activity.EditorActivity;

public final class SplitBlurOperation extends EditorBaseGLView {
    public float blurV;

    @Override
    public final void drawFrame() {
        GLES20.glClear(16384);
        GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
        ((OverlayFilter)this.filter).splitPosition = this.splitV;
        ((OverlayFilter)this.filter).blurStrength = this.blurV;
        // Both values are copied every frame rather than when set; the constructor's defaults are
        // 0.5 and 0.05.
        this.filter.draw2();
    }

    @Override
    public final void addImageFiles(final File[] array) {
        // Only an array of exactly two files is accepted; anything else is ignored. The first file
        // is maskPath, the second secondMaskPath. This runs on the calling thread and needs the filter
        // already created in onSurfaceCreated.
        if (array != null && array.length == 2) {
            final OverlayFilter overlayFilter = (OverlayFilter)this.filter;
            final String absolutePath = array[0].getAbsolutePath();
            final String absolutePath2 = array[1].getAbsolutePath();
            overlayFilter.maskPath = absolutePath;
            overlayFilter.secondMaskPath = absolutePath2;
        }
    }

    public SplitBlurOperation(final EditorActivity editorActivity, final CameraOptionListener cameraOptionListener) {
        super(editorActivity, cameraOptionListener);
        this.splitV = 0.5f;
        this.blurV = 0.05f;
        this.textLayerCount = 9;
    }

    public float getBlurV() {
        return this.blurV;
    }

    @Override
    public final void refreshItems() {
        super.refreshItems();
        this.queueEvent(new Runnable() {
            @Override
            public final void run() {
                // Queued after any task the parent's refreshItems queues. It gives the filter the
                // current view size and reloads its texture, then onItemsLoaded fires.
                SplitBlurOperation.this.filter.setViewSize((int)SplitBlurOperation.this.width, (int)SplitBlurOperation.this.height);
                SplitBlurOperation.this.filter.loadTexture();
                SplitBlurOperation.this.callback.onItemsLoaded();
            }
        });
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        // Created before super, so the parent's setup sees a filter. Its size is whatever width
        // and height hold at this moment; refreshItems later passes the current size.
        this.filter = new OverlayFilter((int)this.width, (int)this.height);
        super.onSurfaceCreated(gl10, eglConfig);
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }
}
