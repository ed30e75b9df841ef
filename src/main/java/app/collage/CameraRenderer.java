/*
 * Shows the live camera preview in a GL view through a SurfaceTexture that feeds an external
 * texture. onSurfaceCreated builds that texture, attaches it to a camera given earlier through
 * setCamera, and sets up the filter. onSurfaceChanged picks the preview size nearest the view and
 * flags a layout pass. Each new camera frame requests a render; drawFrame then latches the frame,
 * lets computeFillLayout turn the preview and view sizes into a texture scale and offset, and has
 * the filter draw. setOperation passes effect lists to the filter on the GL thread.
 */
package app.collage;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effect.Effect;
import app.filter.ShaderTimeFilter;
import app.listener.CameraOptionListener;
import app.photo.EffectLists;
import ui.activity.CameraContext;

public class CameraRenderer extends BaseGLView implements SurfaceTexture.OnFrameAvailableListener {
    public Camera camera;
    public float fillHeight;
    public float fillWidth;
    public boolean needsLayout;
    public float offsetX;
    public float offsetY;
    public float previewHeight;
    public float previewWidth;
    public SurfaceTexture surfaceTexture;
    public int[] textureIds;

    @Override
    public void drawFrame() {
        float[] mtx = new float[16];
        GLES20.glClear(16384);
        // Latches the newest camera frame into the external texture. The layout is refreshed
        // before the filter receives its scale and offsets.
        this.surfaceTexture.updateTexImage();
        this.surfaceTexture.getTransformMatrix(mtx);
        computeFillLayout();
        this.filter.offsetX = this.offsetX;
        this.filter.offsetY = this.offsetY;
        this.filter.textureScaleY = this.fillHeight;
        this.filter.textureScaleX = this.fillWidth;
        this.filter.draw2();
    }

    public CameraRenderer(CameraContext context, CameraOptionListener callback) {
        super(context, callback);
        Log.d("CameraGLSV", "CameraGLSurfaceView Start");
        EffectLists.createLevelItems(0);
        // Requests a GLES 2 context with 8-bit RGBA, 16-bit depth and 8-bit stencil, then installs
        // this object as its own renderer. From then on the Renderer callbacks here and in
        // BaseGLView drive all drawing.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d("CameraGLSV", "onSurfaceCreated Start");
        super.onSurfaceCreated(gl, config);
        // Creates a single texture and sets its filtering and wrap parameters before the
        // SurfaceTexture is built on it.
        int[] textureids = new int[1];
        GLES20.glGenTextures(1, textureids, 0);
        GLES20.glBindTexture(36197, textureids[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        this.textureIds = textureids;
        GLES20.glBindTexture(36197, this.textureIds[0]);
        this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);
        // Every new camera frame calls onFrameAvailable, which requests a render.
        this.surfaceTexture.setOnFrameAvailableListener(this);
        // The camera is attached only here, so setCamera must run before the surface is created. A
        // camera set later is stored but gets no preview texture from this class.
        if (this.camera != null) {
            try {
                this.camera.setPreviewTexture(this.surfaceTexture);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // A subclass that assigned filter before calling super keeps that filter and only has
        // initBuffers called; otherwise a ShaderTimeFilter is created. onSurfaceReady fires last,
        // once the texture and filter exist.
        if (this.filter == null) {
            this.filter = new ShaderTimeFilter();
        } else {
            this.filter.initBuffers();
        }
        this.callback.onSurfaceReady();
        Log.d("CameraGLSV", "onSurfaceCreated End");
    }

    @Override
    public final void onSurfaceChanged(GL10 unused, int w, int h) {
        Log.d("CameraGLSV", "onSurfaceChanged Start: width " + w + " height " + h);
        super.onSurfaceChanged(unused, w, h);
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
                Camera.Parameters params = this.camera.getParameters();
                List<Camera.Size> sizes = params.getSupportedPreviewSizes();
                // the camera reports sizes in landscape, so its width is matched against the view height
                int targetWidth = (int) this.height;
                int targetHeight = (int) this.width;
                int pos = 0;
                int i = 0;
                int bestDiff = Integer.MAX_VALUE;
                // Picks the size with the smallest sum of squared differences, and ties keep the
                // earlier size because the test is strict. For a 1920 by 1080 target, 1920x1080
                // scores 0 and 1280x720 scores 640² + 360² = 539200. An empty list makes get(0)
                // throw; the catch handles it, leaving the preview stopped and the old preview
                // size in place.
                for (Camera.Size size : sizes) {
                    int tw = size.width;
                    int th = size.height;
                    int tdiff = (tw - targetWidth) * (tw - targetWidth);
                    int ttdiff = (th - targetHeight) * (th - targetHeight);
                    if (tdiff + ttdiff < bestDiff) {
                        bestDiff = tdiff + ttdiff;
                        pos = i;
                    }
                    i++;
                }
                this.previewHeight = (float) sizes.get(pos).height;
                this.previewWidth = (float) sizes.get(pos).width;
                params.setPreviewSize((int) this.previewWidth, (int) this.previewHeight);
                this.camera.setParameters(params);
                this.camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Makes the next computeFillLayout call redo the scale and offsets for the new size.
        this.needsLayout = true;
        this.callback.onSurfaceResized();
        try {
            Thread.sleep(50);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        Log.d("CameraGLSV", "onSurfaceChanged End");
    }

    public void computeFillLayout() {
        // Runs once per size change, and only after the preview sizes are known. It compares the
        // view's aspect ratio with the landscape preview's. Example: for a 1080 by 2160 view and a
        // 1920 by 1080 preview, 2160/1080 = 2 is at least 1920/1080, so displayHeight =
        // 1080·2160/1920 = 1215 and resizeWidth = 2160. That gives fillHeight 1 and fillWidth
        // 1080/1215 ≈ 0.889.
        if (this.needsLayout && this.previewWidth != 0.0f && this.previewHeight != 0.0f) {
            float frameWidth = this.width;
            float frameHeight = this.height;
            float resizeWidth;
            float displayHeight;
            if (frameHeight >= frameWidth) {
                if (!(frameHeight / frameWidth >= this.previewWidth / this.previewHeight)) {
                    resizeWidth = (this.previewWidth * frameWidth) / this.previewHeight;
                    displayHeight = frameWidth;
                } else {
                    displayHeight = (this.previewHeight * frameHeight) / this.previewWidth;
                    resizeWidth = frameHeight;
                }
            } else if (frameWidth / frameHeight > this.previewHeight / this.previewWidth) {
                resizeWidth = (this.previewWidth * frameWidth) / this.previewHeight;
                displayHeight = frameWidth;
            } else {
                displayHeight = (this.previewHeight * frameHeight) / this.previewWidth;
                resizeWidth = frameHeight;
            }
            this.fillHeight = frameHeight / resizeWidth;
            this.fillWidth = frameWidth / displayHeight;
            // Each offset is half the unused range, so offset + fill/2 is always 0.5 and the
            // sampled range stays centered; in the example, offsetX ≈ 0.056 and offsetY is 0.
            this.offsetX = (1.0f - this.fillWidth) / 2.0f;
            this.offsetY = (1.0f - this.fillHeight) / 2.0f;
            this.needsLayout = false;
            Log.d("CameraGLSV", "sX: " + this.offsetX + " sY:" + this.offsetY + " fW:" + this.fillWidth + " fH:" + this.fillHeight);
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture st) {
        requestRender();
    }

    public void setOperation(final Effect[] items) {
        Log.d("CameraGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public final void run() {
                // The null check happens when the task runs on the GL thread, so a call made
                // before any filter exists is dropped.
                if (CameraRenderer.this.filter != null) {
                    CameraRenderer.this.filter.setItems(items);
                }
            }
        });
    }

    public void setCamera(Camera cam) {
        this.camera = cam;
    }
}
