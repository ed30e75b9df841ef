/*
 * Draws a solid red frame around its quad and discards every interior fragment. The band thickness
 * on each axis comes from width3 and height3, as fractions of the quad's texture range.
 */
package app.shader;

import android.opengl.GLES20;
import app.filter.PathImageItem;

public final class BorderMaskShader extends PathImageItem{

    /**
     * Useful values run from 0 to 0.5: 0.1 paints where s is below 0.1 or above 0.9, and 0.5 fills
     * the whole quad.
     */
    public float width3, height3;

	public BorderMaskShader() {
		super("", -1, 0, 0, 0, 0);
	}
	
   	@Override
	public final String getShaderSource() {
       return "precision mediump float;\n"+
             " varying vec2 textureCoordinate;\n"+
             " uniform float w;\n"+
             " uniform float h;\n"+
             " void main() { \n" +
             "  float ds=abs(textureCoordinate.s-0.5);\n"+
             "  float dt=abs(textureCoordinate.t-0.5);\n"+
             "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}"+
             "}\n";
 	}

  @Override
  public final void loadTexture(){
  }

  @Override
	public final void setUniforms(){
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), width3);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), height3);
	}

  @Override
  public final void deleteTextures() {}
}
