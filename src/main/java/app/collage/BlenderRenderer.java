/*
 * Camera preview renderer that draws through an OverlayFilter. It installs that filter before the
 * CameraRenderer setup runs. Each frame it copies the fill layout as its parent does, then adds
 * deltaH and deltaV derived from splitV.
 */
package app.collage;

import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.OverlayFilter;
import app.listener.CameraOptionListener;
import ui.activity.CameraContext;

public final class BlenderRenderer extends CameraRenderer {
    @Override
    public final void drawFrame() {
        final float[] mtx = new float[16];
        GLES20.glClear(16384);
        this.surfaceTexture.updateTexImage();
        this.surfaceTexture.getTransformMatrix(mtx);
        this.computeFillLayout();
        this.filter.offsetX = this.offsetX;
        this.filter.offsetY = this.offsetY;
        this.filter.textureScaleY = this.fillHeight;
        this.filter.textureScaleX = this.fillWidth;
        final OverlayFilter overlayFilter = (OverlayFilter) this.filter;
        // Both deltas scale splitV by 30 over the view size on that axis. With the default splitV
        // of 0.2 on a 1080 by 1920 view, deltaH is 6/1080 (about 0.0056) and deltaV is 6/1920
        // (0.003125).
        overlayFilter.deltaH = this.splitV * 30.0f / this.width;
        overlayFilter.deltaV = this.splitV * 30.0f / this.height;
        this.filter.draw2();
    }

    public BlenderRenderer(final CameraContext context, final CameraOptionListener cameraOptionListener) {
        super(context, cameraOptionListener);
        this.splitV = 0.2f;
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        // Set before super, so CameraRenderer finds a filter and calls its initBuffers instead of
        // creating a ShaderTimeFilter.
        this.filter = new OverlayFilter();
        super.onSurfaceCreated(gl10, eglConfig);
    }
}
