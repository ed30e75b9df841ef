/*
 * Base GL view that runs a fixed per-frame pipeline for its subclasses and reads pixels back when
 * a capture is requested. onSurfaceCreated records the device's texture limits, and
 * onSurfaceChanged stores the view size and marks the view ready. onDrawFrame then calls
 * drawFrame, onPreCapture, onPostProcess and captureFrame in that order, and those hooks are empty
 * here. A capture is requested by setting capturePending; the next drawn frame is read into a
 * Bitmap and passed to callback.onCaptured.
 */
package app.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.ImageItem;
import app.gl.TextureUtil;
import app.listener.CameraOptionListener;
import app.photo.PrefsStore;
import ui.activity.EditorActivity;

public class BaseGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public CameraOptionListener callback;
    public boolean capturePending;
    public String className;
    public ImageItem filter;
    public float height;
    public boolean initialized;
    public int maxTextureSize;
    public int maxTextureUnits;
    public boolean ready;
    public float splitV;
    public float width;

    public void drawFrame() {
    }

    public void onPreCapture() {
    }

    public BaseGLView(EditorActivity context, CameraOptionListener callback) {
        super(context);
        this.callback = callback;
        this.className = getClass().getName();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // One buffer serves both queries, and each result is read from index 0 right after its
        // query. maxTextureUnits is also saved to PrefsStore under PREF_MAX_NUM_OF_TEXTURE.
        IntBuffer ib = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(34930, ib);
        this.maxTextureUnits = ib.get(0);
        PrefsStore.instance.putInt("PREF_MAX_NUM_OF_TEXTURE", this.maxTextureUnits);
        GLES20.glGetIntegerv(3379, ib);
        this.maxTextureSize = ib.get(0);
    }

    public void captureFrame() {
        if (this.capturePending) {
            // The read comes after every drawing step of the frame, so output from hooks such as
            // onPostProcess appears in the bitmap. If glReadPixels throws, readBitmap returns
            // null, and that null is passed to onCaptured unchanged.
            Bitmap bmp = readBitmap(0, 0, (int) this.width, (int) this.height);
            this.capturePending = false;
            this.callback.onCaptured(bmp);
        }
    }

    public void onPostProcess() {
    }

    @Override
    public final void onDrawFrame(GL10 unused) {
        // The first call only signals callback.onFirstFrame and draws nothing. Later frames draw
        // only once onSurfaceChanged has set ready and stored the size. An exception in any step
        // skips the remaining steps for that frame, including the capture.
        if (!this.initialized) {
            this.callback.onFirstFrame();
            this.initialized = true;
        } else if (this.ready) {
            try {
                TextureUtil.checkGlError(this.className + " onDrawFrame Starts.");
                drawFrame();
                onPreCapture();
                onPostProcess();
                captureFrame();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        this.width = (float) width;
        this.height = (float) height;
        this.ready = true;
        GLES20.glViewport(0, 0, width, height);
    }

    public boolean isCameraPreview() {
        return !(this instanceof AdjustOperation);
    }

    public int getMaxTextureUnits() {
        return this.maxTextureUnits;
    }

    public float getSplitV() {
        return this.splitV;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    public static Bitmap readBitmap(int x, int y, int width, int height) {
        // GL returns rows bottom first, so row i is written to row height - 1 - i; with a height
        // of 4, row 0 becomes row 3.
        int bitmapBuffer[] = new int[(width * height)];
        int bitmapSource[] = new int[(width * height)];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);
        try {
            GLES20.glReadPixels(x, y, width, height, 6408, 5121, intBuffer);
        } catch (GLException e) {
            return null;
        }
        // flip vertically and swap the red and blue channels
        for (int i = 0; i < height; i++) {
            int offset1 = i * width;
            int offset2 = (height - i - 1) * width;
            for (int i3 = 0; i3 < width; i3++) {
                int texturePixel = bitmapBuffer[offset1 + i3];
                // For a read value 0xAABBCCDD the result is 0xAADDCCBB: the lowest and third bytes
                // trade places and the rest stay put. The sign fill from >> is masked off by 0xff.
                bitmapSource[offset2 + i3] = (texturePixel & ~0xff00ff) | ((texturePixel << 16) & 0xff0000) | ((texturePixel >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
    }
}
