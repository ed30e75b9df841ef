package com.Lordenia.BlenderPhotoEditor;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

/**
 * The phone's GPU for tests of the GL editors: Robolectric's GLES20 answers every query with 0,
 * a phone's GPU has 16 texture units and draws 4096-pixel textures. Use with
 * {@code @Config(shadows = ShadowGpu.class)}.
 */
@Implements(GLES20.class)
public class ShadowGpu extends ShadowGLES20 {
    static int value(int pname) {
        // Every other query still gets 0, as Robolectric's GLES20 gives.
        return pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = value(pname);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        // An absolute put writes at the current position without moving it.
        params.put(params.position(), value(pname));
    }
}
