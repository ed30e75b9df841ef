/*
 * Draws the external camera texture with the same front or back coordinate mapping as the other
 * camera filters. It also passes a split texture unit and an integer mode to the shader.
 * Translation, rotation and scaling are switched off in the constructor. getShaderSource reads the
 * camera id each time it builds the source, so the mapping matches the camera in use at that
 * moment. setUniforms sends the parent's uniforms first, then these two values.
 */
package app.filter;

import android.hardware.Camera;
import android.opengl.GLES20;

import app.photo.PrefsStore;

public final class SplitModeFilter extends ImageItem {

    public SplitModeFilter() {
        super(2, 0, 0, "");
        this.translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    @Override
    public final String getShaderSource() {
        String shader2 = FRAGMENT_SHADER;
        // Front facing gives coordX = 1 - sY - t*fH, back facing gives sY + t*fH. Both give coordY
        // = 1 - sX - s*fW.
        return (PrefsStore.instance.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                shader2.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n")
                : shader2.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= sY+ textureCoordinate.t*fH;\n");
    }

    /**
     * main itself samples only inputImageTexture. inputImageTextureSplit and splitMode are
     * declared for whatever text replaces {SHADER_BODY_PLACER}.
     */
    public static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    " precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform samplerExternalOES inputImageTexture;\n" +
                    " uniform sampler2D inputImageTextureSplit;\n" +
                    " uniform int splitMode;\n" +
                    " uniform sampler2D inputImageTexture1; //frame \n" +
                    " uniform sampler2D inputImageTexture2; \n" +
                    " uniform sampler2D inputImageTexture3; \n" +
                    " uniform sampler2D inputImageTexture4; \n" +
                    " uniform sampler2D inputImageTexture5; \n" +
                    " uniform sampler2D inputImageTexture6; \n" +
                    " uniform sampler2D inputImageTexture7; \n" +
                    " uniform float fW;  //sample proportionally \n" +
                    " uniform float fH; \n" +
                    " uniform float sX; // start of x and y. \n" +
                    " uniform float sY; \n" +
                    " vec3 texel; \n" +
                    " uniform float iGlobalTime; //for video \n" +
                    " float alpha=1.0; \n" +
                    "{SHADER_HEAD_PLACER}" +
                    "void main() { \n" +
                    "{SHADER_PART_PLACER}" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    "{SHADER_BODY_PLACER}" +
                    "  gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";


    /**
     * Passed to glUniform1i for a sampler, so it is a texture unit index, such as 3 for
     * GL_TEXTURE3, and not the GL_TEXTURE3 enum value.
     */
    public int splitTextureUnit;
    /**
     * Sent to the shader's int uniform unchanged on every setUniforms call.
     */
    public int splitMode;

    @Override
    public final void setUniforms() {
        super.setUniforms();
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTextureSplit"), splitTextureUnit );
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "splitMode"), splitMode );
    }
}
