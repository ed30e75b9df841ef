/*
 * Draws each camera frame. It latches the newest image into surfaceTexture, computes the fill
 * layout, and passes the offsets, fill scales and splitV to a ColoredItem that draws the frame.
 */
package app.collage;

import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.ColoredItem;
import app.listener.CameraOptionListener;
import ui.activity.CameraContext;

public final class VideoGLView extends CameraRenderer {

    @Override
    public final void drawFrame() {
        float[] matrix = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // updateTexImage latches the most recent camera frame into the external texture; it needs
        // the current GL context.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(matrix);

        computeFillLayout();

        filter.offsetX = offsetX;
        filter.offsetY = offsetY;
        filter.textureScaleX = fillWidth;
        filter.textureScaleY = fillHeight;
        ((ColoredItem) filter).splitV = splitV;
        filter.draw2();
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Each new surface gets a fresh ColoredItem, created before the base class's surface setup
        // runs.
        filter = new ColoredItem();
        super.onSurfaceCreated(gl, config);

    }

    public VideoGLView(CameraContext activity, CameraOptionListener listener) {
        super(activity, listener);
    }
}
