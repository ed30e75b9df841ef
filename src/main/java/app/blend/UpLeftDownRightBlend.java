/*
 * Builds GLSL fragment text and ignores flipped: columns left of s 0.4 sample 0.2 ahead, and
 * columns right of 0.6 sample 0.2 back, flipped vertically by 1.0-t, with the optional effect.
 */
package app.blend;

public final class UpLeftDownRightBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        // Middle band example: s 0.55 gives param 0.75, so the result is mostly the vertically
        // flipped sample.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"+
                ((effectEnabled)?" texel=effect(texel);":"")+
                " }\n"+
                "else{"+
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "+
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                ((effectEnabled)? "t2=effect(t2);":"")+
                "float param= (s-0.4)/0.2; "+
                "texel= mix(t1,t2,param); "+
                "}\n";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/uldr.png";
    }
}
