package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * GL helpers shared by the items and canvases: texture upload and allocation, shader compiling
 * and error logging. All of them need a current GL context on the calling thread.
 */
public final class TextureUtil {

    /**
     * Logs every pending GL error with the given label; GL keeps errors queued until read.
     */
    public static void checkGlError(String label) {
        int error;
        // Several errors can be queued, so it reads until GL_NO_ERROR.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("TextureUtil", label + ": glError " + error);
        }
    }

    /**
     * Creates an empty w x h texture of the given format (GL_RGBA, GL_ALPHA, ...) on the active
     * unit and leaves it bound. Linear filtering, clamped edges.
     */
    public static int createTexture(int width, int height, int format) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        // Binds on whatever unit is active; unlike loadTexture it doesn't pick one.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setParameters();
        // Null data allocates the storage without contents.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, null);
        checkGlError("createTexture");
        return ids[0];
    }

    /**
     * Uploads the bitmap into a new texture bound to GL_TEXTURE_2D on textureUnit (GL_TEXTURE0 +
     * n) and returns its name, or -1 when there is no usable bitmap. The bitmap is not recycled.
     */
    public static int loadTexture(int textureUnit, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        int[] ids = new int[1];
        // The unit is chosen before binding, so the new texture sits on textureUnit. That unit
        // stays active afterwards.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setParameters();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError("loadTexture");
        return ids[0];
    }

    /**
     * Compiles one shader stage (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER); returns 0 and logs the
     * compiler output when it fails.
     */
    public static int compileShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // 0 is GL_FALSE.
        if (status[0] == 0) {
            Log.e("TextureUtil", "Compile error: " + GLES20.glGetShaderInfoLog(shader));
            // A failed shader is deleted, so only 0 comes back and nothing is left to free.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static void setParameters() {
        // No mipmaps are made, so the min filter must not use them, or the texture is incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamped edges also let textures of any size, not only powers of two, be sampled in GLES
        // 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
