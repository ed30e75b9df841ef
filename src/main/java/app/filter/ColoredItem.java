/*
 * Supplies a fragment-shader template and extra uniforms for an ImageItem quad, choosing between a
 * plain 2D-texture template and one that samples an external OES texture. The parent builds the GL
 * program from getShaderSource in its constructor and on every setItems call, filling the head and
 * body placeholders with effect code. draw2 then calls setUniforms each frame. The parent
 * constructor runs before this class's constructor bodies, while useExternal is still false, so
 * the first program is always built from FRAGMENT_SHADER. The external template takes effect on a
 * later setItems call.
 */
package app.filter;

import android.opengl.GLES20;
import app.photo.PrefsStore;

public final class ColoredItem extends ImageItem {

    /**
     * Unlike FRAGMENT_SHADER, this template never declares coordX and coordY, so getShaderSource
     * must substitute {SHADER_PART_PLACER} with their declarations or the shader will not compile.
     */
    public static String FRAGMENT_SHADER_EXTERNAL;
    /**
     * Samples at (sX + s*fW, sY + t*fH), so the defaults sX=sY=0 and fW=fH=1 read the whole
     * texture; head code is inserted before the splitV, isColor and patternColor declarations.
     */
    public static String FRAGMENT_SHADER;
    /**
     * N of the inputImageTextureN sampler that setUniforms points at texture unit N; 7 with the
     * no-argument constructor, 1 with the sized one.
     */
    public int extraTextureIndex;
    public float splitV;
    /**
     * red, green and blue go to the vec3 patternColor and isColor to a float uniform; only isColor
     * is sent when useExternal is set.
     */
    public float red, green, blue, isColor;
    public boolean useExternal;

    static {
        FRAGMENT_SHADER = "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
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
                "{SHADER_HEAD_PLACER} uniform float splitV; \n uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n" +
                "void main() { \n" +
                "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                "{SHADER_BODY_PLACER} gl_FragColor= vec4(texel, alpha); \n" +
                "}\n";

        FRAGMENT_SHADER_EXTERNAL = "#extension GL_OES_EGL_image_external : require\n"
                +"precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform samplerExternalOES inputImageTexture;\n"+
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
                " uniform float splitV; \n" +
                " uniform float isColor;\n" +
                " uniform vec3 patternColor;\n" +
                " vec3 patternTexel; \n" +
                " float channelR;\n"+
                "{SHADER_HEAD_PLACER}" +
                "void main() { \n" +
                "{SHADER_PART_PLACER}" +
                " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                "{SHADER_BODY_PLACER} gl_FragColor= vec4(texel, alpha); \n" +
                "}\n";
    }

    @Override
    public final String getShaderSource()
    {
        if (useExternal)
        {
            // Both branches swap axes, taking coordY from the horizontal s and coordX from t, and
            // camera id 1 also mirrors coordX. With sX=sY=0 and fW=fH=1, s=0.25 and t=0.75 give
            // coordY=0.75, with coordX=0.25 for camera 1 and 0.75 otherwise.
            return FRAGMENT_SHADER_EXTERNAL.replace("{SHADER_PART_PLACER}",
                    PrefsStore.instance.getCameraId()==1?
                    "\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= 1.0 - sY - textureCoordinate.t*fH;\n"
                    :"\t float coordY= 1.0 - sX - textureCoordinate.s*fW;\n\t float coordX= sY+ textureCoordinate.t*fH;\n");
        }
        return FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms()
    {
        // Runs first so the lines below override its sampler settings; in the plain case
        // inputImageTexture is re-pointed from baseTextureUnit to unit 3.
        super.setUniforms();
        // A uniform missing from the linked program has location -1, and glUniform calls with -1
        // are ignored, so setting names the active template lacks has no effect.
        int lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture"+extraTextureIndex);
        GLES20.glUniform1i(lookupTexture1Handle, extraTextureIndex);
        if (!useExternal)
        {
            lookupTexture1Handle = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
            GLES20.glUniform1i(lookupTexture1Handle, 3);
            int handle = GLES20.glGetUniformLocation(this.programId, "splitV");
            GLES20.glUniform1f(handle, splitV);
            handle = GLES20.glGetUniformLocation(this.programId, "patternColor");
            GLES20.glUniform3f(handle, red, green, blue);
        }
        int handle = GLES20.glGetUniformLocation(this.programId, "isColor");
        GLES20.glUniform1f(handle, isColor);
    }

    public ColoredItem()
    {
        // Passes viewWidth 2, viewHeight 0, base unit 0 and an empty path, so loadTexture loads no
        // bitmap. With translation, rotation and scaling disabled, updateMatrix keeps the
        // identity, the quad covers the whole viewport, and the zero view height is never divided
        // by.
        super(2, 0, 0, "");
        useExternal = true;
        extraTextureIndex = 7;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        splitV = .5f;
    }

    public ColoredItem(int viewWidth, int viewHeight)
    {
        // A null path makes loadTexture skip bitmap loading; useExternal keeps its default false,
        // so the plain template with its sampler on unit 3 is used.
        super(viewWidth, viewHeight, 0,null);
        offsetY = 0.f;
        offsetX = 0.f;
        textureScaleY = 1.f;
        textureScaleX = 1.f;
        extraTextureIndex = 1;
    }


}
