/*
 * Sets up one rendering pass with two modes, chosen by useSplit. The no-argument constructor picks
 * split mode. That mode loads no bitmaps, builds its shader from OVERLAY_SHADER with a front- or
 * back-camera coordinate mapping, and sends deltaV and deltaH. The sized constructor picks the
 * other mode. There loadTexture puts two mask bitmaps into texture units 0 and 7 and computes a
 * centred crop rectangle for each, and setUniforms sends those rectangles to BLUR_SHADER with the
 * split and blur values. In that mode loadTexture should run before setUniforms, or the rectangles
 * stay at their full-texture defaults.
 */
package app.filter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import app.gl.TextureUtil;
import app.photo.PhotoUtils;
import app.photo.PrefsStore;

import invalidation.ShaderConstants;

public final class OverlayFilter extends ImageItem {

    public OverlayFilter() {
        super(2, 0, 0, "");
        // Split mode: loadTexture returns at once, and getShaderSource reads the camera id to fill
        // the OVERLAY_SHADER placeholders.
        useSplit = true;
        this.translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    public OverlayFilter(int width, int height) {
        super(width, height, 0, null);
        // Non-split mode: maskPath and secondMaskPath must be set before loadTexture, which turns
        // them into textures.
        useSplit = false;
        this.translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * Overridden with an empty body, so calling it does nothing for this filter.
     */
    @Override
    public final void updateScale() {
    }

    @Override
    public final void loadTexture() {
        if (useSplit) {
            return;
        }

        String path = maskPath;
        // The view size is truncated to int for decoding. A null bitmap skips this texture and
        // leaves sampleRect1 at its previous value.
        Bitmap bitmap = PhotoUtils.loadScaledBitmap((int)this.viewWidth , (int)this.viewHeight, path);
        if (bitmap != null) {
            // The first mask goes to unit 0 and the second to unit 7. BLUR_SHADER samples
            // inputImageTexture with sampleCoord1 and inputImageTexture7 with sampleCoord2.
            TextureUtil.loadTexture(GLES20.GL_TEXTURE0, bitmap);
            // The crop rectangle is worked out from the decoded size, so it has to be taken before
            // recycle releases the bitmap.
            sampleRect1 = computeScale(bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
        }

        path = secondMaskPath;
        Bitmap bitmap1 = PhotoUtils.loadScaledBitmap((int)this.viewWidth , (int)this.viewHeight, path);
        if (bitmap1 != null) {
            sampleRect2 = computeScale(bitmap1.getWidth(), bitmap1.getHeight());
            TextureUtil.loadTexture(GLES20.GL_TEXTURE7, bitmap1);
            bitmap1.recycle();
        }

        // Runs after both masks are handled, whether or not either bitmap decoded.
        applyPosition();
    }



    @Override
    public final void setUniforms() {
        // The parent's uniforms go first, then only the uniforms that belong to the active mode.
        super.setUniforms();
        if (useSplit) {
            // Each location is looked up on every call. A name the linked program lacks gives -1,
            // and OpenGL ES silently ignores glUniform calls made with location -1.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaV"), deltaV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaH"), deltaH);
        } else {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "splitV"), splitPosition);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurV"), blurStrength);
            int handle = GLES20.glGetUniformLocation(programId, "sampleCoord1");
            // The vec4 is {sX, sY, fW, fH}. The shader maps s to sX + s*fW, so {0.21875, 0,
            // 0.5625, 1} turns s = 0..1 into 0.21875..0.78125.
            GLES20.glUniform4f(handle, sampleRect1[0], sampleRect1[1], sampleRect1[2], sampleRect1[3]);
            handle = GLES20.glGetUniformLocation(programId, "sampleCoord2");
            GLES20.glUniform4f(handle, sampleRect2[0], sampleRect2[1], sampleRect2[2], sampleRect2[3]);
        }
    }

    @Override
    public final String getShaderSource() {
        String shader = "";
        if (this.useSplit) {
            shader = OVERLAY_SHADER;
            // The camera id is read each time the source is built. Both mappings drive coordY from
            // s as 1 - sX - s*fW. Front facing mirrors coordX to 1 - sY - t*fH, back facing uses
            // sY + t*fH. For example, with sY = 0 and fH = 1, t = 0.25 gives 0.75 in front and
            // 0.25 at the back.
            if (PrefsStore.instance.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                shader = shader.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n");
                // The second mapping is the same, shifted by diffH and diffV.
                shader = shader.replace("{SHADER_PART_PLACER2}", "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            } else {
                shader = shader.replace("{SHADER_PART_PLACER}", "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= sY+ textureCoordinate.t*fH;\n");
                shader = shader.replace("{SHADER_PART_PLACER2}", "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
        } else {
            // Non-split mode does not check the camera and returns BLUR_SHADER unchanged.
            shader = BLUR_SHADER;
        }
        return shader;
    }


    // Returns {sX, sY, fW, fH}: the centred part of the bitmap that matches the target's aspect ratio.
    public final float[] computeScale(float bitmapWidth, float bitmapHeight) {
        float targetHeight = this.viewHeight;
        float targetWidth  = this.viewWidth;
        float scaledWidth;
        float scaledHeight;
        // Both branches pick the same result. The bitmap keeps its full width when it is
        // relatively taller than the target, otherwise its full height, so one of fW or fH is
        // always 1. For example, a 1080x1920 target and a 1000x1000 bitmap give scaledWidth 562.5,
        // so the result is {0.21875, 0, 0.5625, 1}. A zero viewHeight or viewWidth makes the
        // result NaN or infinite.
        if (targetHeight >= targetWidth) {
            if (!(targetHeight / targetWidth >= bitmapHeight / bitmapWidth)) {
                scaledHeight = targetHeight * bitmapWidth / targetWidth;
                scaledWidth = bitmapWidth;
            } else {
                scaledWidth = targetWidth * bitmapHeight / targetHeight;
                scaledHeight = bitmapHeight;
            }

        } else {
            if (targetWidth / targetHeight >= bitmapWidth / bitmapHeight) {
                scaledHeight = targetHeight * bitmapWidth / targetWidth;
                scaledWidth = bitmapWidth;

            } else {
                scaledWidth = targetWidth * bitmapHeight / targetHeight;
                scaledHeight = bitmapHeight;
            }
        }

        float fW = scaledWidth / bitmapWidth;
        float fH = scaledHeight / bitmapHeight;
        float sX = (1.0f - fW) / 2.0f;
        float sY = (1.0f - fH) / 2.0f;
        Log.d("BlenderOverlay", "sX:" + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
        return new float[]{sX, sY, fW, fH};
    }


    /**
     * Maps each fragment into both masks' crop rectangles and reads srcTexel and desTexel. The
     * text that replaces {SHADER_BODY_PLACER} decides how texel is formed, and the output is
     * written at full opacity.
     */
    public static String BLUR_SHADER =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform float splitV;\n" +
                    " uniform float blurV;\n" +
                    " uniform vec4 sampleCoord1;\n" +
                    " uniform vec4 sampleCoord2;\n" +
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
                    " vec3 blurPixel(){return texel;}\n" +
                    "void main() { \n" +
                    "float s=textureCoordinate.x;\n" +
                    "float t=textureCoordinate.y;\n" +
                    "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
                    "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
                    "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
                    "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
                    "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n"+
                    "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"+
                    "{SHADER_BODY_PLACER}" +
                    " gl_FragColor= vec4(texel, 1.0); \n" +
                    "}\n";


    /**
     * Samples the external camera texture at coordX and coordY. getShaderSource inserts the lines
     * that declare them, and the texture's own alpha is kept in the output.
     */
    public static String OVERLAY_SHADER  = "#extension GL_OES_EGL_image_external : require\n" +
            " precision highp float;\n" +
            " precision highp int;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " const highp float C=0.00390625; //1/256 \n"+
            " uniform highp float deltaV;\n" +
            " uniform highp float deltaH;\n" +
            " float kernel[5];\n" +
            " float channelR;\n" +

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

            ShaderConstants.SHADER_BLUR +
            "void main() { \n" +
            "{SHADER_PART_PLACER}" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            "{SHADER_BODY_PLACER}" +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * The default {0, 0, 1, 1} means no offset and full width and height, so the whole texture is
     * sampled until loadTexture replaces it.
     */
    public float[] sampleRect1 = new float[]{0,0,1.0f,1.0f};
    public float[] sampleRect2 = new float[]{0,0,1.0f,1.0f};
    /**
     * splitPosition and blurStrength are sent only in non-split mode. deltaH and deltaV are sent
     * only in split mode.
     */
    public float splitPosition;
    public float blurStrength;
    public float deltaH;
    public float deltaV;
    public String maskPath;
    public String secondMaskPath;
    /**
     * Fixed by the constructor. It selects the shader, whether textures load, and which uniforms
     * are sent.
     */
    public boolean useSplit;
}
