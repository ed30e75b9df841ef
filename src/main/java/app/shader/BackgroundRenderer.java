/*
 * Full-quad background layer that fills with one flat color or tiles the texture on unit 0 four
 * times along each axis. setColor and setItems both write pattern, so whichever ran last decides
 * which of the two the shader draws.
 */
package app.shader;

import android.graphics.Color;
import android.opengl.GLES20;
import app.effect.Effect;
import app.filter.ImageItem;

public class BackgroundRenderer extends ImageItem{

    public float red, green, blue;
    // above 0.5 the shader tiles the texture instead of drawing the plain color
    public float pattern;

	public BackgroundRenderer() {
		super(-1, 0, 0, "");
        // Position, rotation and scale are locked, so the background keeps covering the same area.
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
        setColor(Color.GRAY);
        pattern=0.0f;
	}
	
   	@Override
	public String getShaderSource() {
       return "precision mediump float;\n"+
             " varying vec2 textureCoordinate;\n"+
             " uniform float isPatternF;\n"+
             " uniform vec3 color;\n"+
             " uniform sampler2D inputImageTexture;\n"+
             " void main() { \n" +
             "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n"+
             "}\n";
 	}

  @Override
  public final void loadTexture() {
  }

  @Override
  public final void setItems(Effect[] effects) {
    super.setItems(effects);
    pattern=1.0f;
  }

  @Override
	public void setUniforms(){
		super.setUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "isPatternF"), pattern);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
		GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "color"), red, green, blue);
	}

  @Override
  public final void deleteTextures() {
  }

  public final void setColor(int color){
    // Each 8-bit channel is divided by 256, so Color.GRAY, with 136 in every channel, gives
    // 0.53125 for red, green and blue.
    red   = (float)((color >> 16) & 0xff)/256;
    green = (float)((color >>  8) & 0xff)/256;
    blue  = (float)((color >>  0) & 0xff)/256;
    pattern=0.0f;
  }
}
