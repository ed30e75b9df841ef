/*
 * Draws a caller-supplied bitmap over the whole view, sampling the sub-rectangle given by sX, sY,
 * fW and fH. setViewSize sizes the item to the view, and setUniforms passes value as iValue after
 * the base uniforms.
 */
package app.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import app.filter.ImageItem;
import app.gl.TextureUtil;
import invalidation.ShaderConstants;

// Draws only the fragments whose alpha reaches the iValue threshold.
public final class StencilRenderer extends ImageItem{

	public Bitmap bitmap;
	/**
	 * With value 0.5, a fragment of alpha 0.499 is kept, because 0.5 minus 0.499 is under 0.00195,
	 * while alpha 0.49 is discarded; value 0 keeps every fragment.
	 */
	public float value;

	public StencilRenderer(int fBaseTextureId) {
		super(0, 0, fBaseTextureId, "");
	}

	/**
	 * The text keeps two brace-delimited placeholders, one before main and one after texel and
	 * alpha are sampled, and getShaderSource returns it as is.
	 */
	public static String SHADER;
	static{
    String shaderOes= ShaderConstants.SHADER_OES;
    SHADER="precision mediump float;\n"+
		" varying vec2 textureCoordinate;\n"+
		" uniform sampler2D inputImageTexture;\n"+
		" uniform float iValue;\n"+
		" uniform sampler2D inputImageTexture1; //frame \n"+
		" uniform sampler2D inputImageTexture2; \n"+
		" uniform sampler2D inputImageTexture3; \n"+
		" uniform sampler2D inputImageTexture4; \n"+
		" uniform sampler2D inputImageTexture5; \n"+
		" uniform sampler2D inputImageTexture6; \n"+
		" uniform sampler2D inputImageTexture7; \n"+
		" uniform float fW;  //sample proportionally \n"+
		" uniform float fH; \n"+
		" uniform float sX; // start of x and y. \n"+
		" uniform float sY; \n"+
		" vec3 texel; \n"+
		" uniform float iGlobalTime; //for video \n"+
		" float alpha=1.0; \n"+
        "{SHADER_HEAD_PLACER}"+
		"void main() { \n" +
        "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"+
        "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"+
		" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"+
        " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
		"{SHADER_BODY_PLACER}"+
        " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n"+
        "}\n";
	}

	@Override
	public final void loadTexture() {
		if(bitmap!=null){
			// Only uploads; the bitmap is not recycled here, so it stays with whoever assigned it.
			TextureUtil.loadTexture(GLES20.GL_TEXTURE0+baseTextureUnit, bitmap);
		}
	}

	@Override
	public final void setViewSize(int viewWidth, int viewHeight){
		this.viewWidth=viewWidth;
		this.viewHeight=viewHeight;
		height=viewHeight;
		width=viewWidth;
	}

	@Override
	public final String getShaderSource() {
			return SHADER;
 	}

    @Override
    public final void setUniforms(){
		super.setUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "iValue"), value);
	}

}
