/*
 * Outlines an item with a red frame: fragments within width2 of the left or right edge, or within
 * height2 of the top or bottom, are painted and the rest are discarded. setBorderSize turns a
 * pixel thickness into those fractions.
 */
package app.shader;

import android.opengl.GLES20;
import app.filter.ImageItem;

public final class ItemRenderer extends ImageItem{

    public float width2, height2;

	public ItemRenderer() {
		super(-1, 0, 0, "");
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
  public final void loadTexture() {
  }

  @Override
	public final void setUniforms(){
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), width2);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), height2);
	}

  @Override
  public final void deleteTextures() {}

  public final void setBorderSize(float width){
      // This turns a pixel width into a fraction of the scaled quad. Width 10 on an item 200 wide at
      // scale 1 gives 0.05.
      width2=width/(this.width*userScaleX);
      // Same conversion on the vertical axis. With height 100 at scale 2, a width of 10 also gives
      // 0.05, so all four sides keep one pixel thickness even on a non-square item.
      height2=width/(this.height*userScaleY);
  }
}
