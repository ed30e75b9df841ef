package app.filter;

import android.opengl.GLES20;

import invalidation.ShaderConstants;

/**
 * An image item drawn with colour adjustments applied after the effects: brightness and contrast
 * and saturation (1 leaves the image as it is), vignette (0 = none, 1 = dark corners) and a shift
 * of each colour channel (-1..1, 0 = none).
 */
public final class AdjustFilter extends ImageItem {
    public float brightness = 1.0f;
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float vignette;
    public float redShift, greenShift, blueShift;

    public AdjustFilter(int viewWidth, int viewHeight, int baseTextureUnit, String path) {
        super(viewWidth, viewHeight, baseTextureUnit, path);
    }

    /**
     * Each placeholder is put back after the inserted code, so effect code still lands in its
     * place. Examples: contrast 1.5 turns 0.8 into 0.95. A shift of 1 adds 0.5. With vignette 1, a
     * corner (distance about 0.707) is scaled by about 0.025, and the centre stays as it is.
     */
    @Override
    public final String getShaderSource() {
        // The adjustments go after the effect snippets, so they work on the effects' result.
        return ShaderConstants.SHADER_DEFAULT.replace("{SHADER_HEAD_PLACER}",
                " uniform float brightness;\n uniform float contrast;\n uniform float saturation;\n"
                        + " uniform float vignette;\n uniform vec3 shift;\n{SHADER_HEAD_PLACER}")
                .replace("{SHADER_BODY_PLACER}", "{SHADER_BODY_PLACER}"
                        + " texel = texel * brightness;\n"
                        + " texel = (texel - 0.5) * contrast + 0.5;\n"
                        + " float luma = dot(texel, vec3(0.2125, 0.7154, 0.0721));\n"
                        + " texel = mix(vec3(luma), texel, saturation);\n"
                        + " texel = texel + shift * 0.5;\n"
                        + " texel = texel * (1.0 - vignette * smoothstep(0.3, 0.75, distance(textureCoordinate, vec2(0.5, 0.5))));\n"
                        + " texel = clamp(texel, 0.0, 1.0);\n");
    }

    @Override
    public final void setUniforms() {
        // The base uniforms are set first. A name missing from the program gives location -1,
        // which GL ignores.
        super.setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "vignette"), vignette);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "shift"), redShift, greenShift, blueShift);
    }
}
