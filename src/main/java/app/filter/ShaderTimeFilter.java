/*
 * Renders through ShaderConstants.SHADER_OES with a camera-facing coordinate mapping. It loads and
 * deletes no textures of its own and pins iGlobalTime at zero.
 */
package app.filter;

import android.hardware.Camera;
import android.opengl.GLES20;

import app.photo.PrefsStore;

import invalidation.ShaderConstants;

public final class ShaderTimeFilter extends ImageItem {

    public ShaderTimeFilter() {
        super(2, 0, 0, "");
        this.translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    @Override
    public final void loadTexture() {
    }



    @Override
    public final void setUniforms() {
        super.setUniforms();
        // Sent as 0.0 on every call, so anything in the shader that depends on iGlobalTime stays
        // at its starting value.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "iGlobalTime"), 0.0f);
    }

    @Override
    public final void deleteTextures() {
    }

    @Override
    public final String getShaderSource() {
        String shader2 = ShaderConstants.SHADER_OES;
        // Front facing mirrors coordX to 1 - sY - t*fH, back facing uses sY + t*fH. coordY is 1 -
        // sX - s*fW either way.
        return (PrefsStore.instance.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                shader2.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n")
                : shader2.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= sY+ textureCoordinate.t*fH;\n");
    }
}
