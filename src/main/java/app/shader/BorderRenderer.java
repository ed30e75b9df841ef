/*
 * Fills only the corner pieces that lie outside a rounded arc and discards everything else. Drawn
 * over an image, it rounds the corners in the inherited flat color or in the texture tiled 2×2.
 */
package app.shader;

import android.opengl.GLES20;

public final class BorderRenderer extends BackgroundRenderer{

    public float width4, height4;
    /**
     * Arcs are measured in units of width4 along s and height4 along t. With both at 0.01 and
     * radius 10, each corner box spans 0.1. The fragment at (0,0) lies about 14.1 units from the
     * arc center and is drawn, while (0.05,0.05) lies 7.1 units away and is discarded.
     */
    public float radius;

   	@Override
	public final String getShaderSource() {
       return "precision mediump float;\n"+
             " varying vec2 textureCoordinate;\n"+
             " uniform sampler2D inputImageTexture;\n"+
             " uniform vec3 color;\n"+
             " uniform float isPatternF;\n"+
             " uniform float w;\n"+
             " uniform float h;\n"+
             " uniform float radius;\n"+
             " void main() { \n" +
             " float s=textureCoordinate.s; \n" +
             " float t=textureCoordinate.t; \n" +
             " float alpha=0.0; " +
             "  if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n"+
             "   float cx, cy;\n"+
             "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n"+
             "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n"+
             "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n"+
             " }\n"+
             " vec3 texel=color;\n"+
             " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n"+
             "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n"+
             "}\n";
   }

	@Override
    public final void setUniforms(){
		super.setUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), width4);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), height4);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "radius"), radius);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
	}

}
