/*
 * Builds GLSL fragment text and ignores flipped: rows below t 0.4 sample 0.2 ahead, and rows above
 * 0.6 sample 0.2 back, mirrored horizontally by 1.0-s, with the optional effect.
 */
package app.blend;

public final class LurdBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        // Middle band example: t 0.45 gives param (0.45-0.4)/0.2 = 0.25, so the result is mostly
        // the unmirrored sample.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"+
                ((effectEnabled)?" texel=effect(texel);":"")+" }\n"+
                "else{"+
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "+
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                ((effectEnabled)? "t2=effect(t2);":"")+
                "float param= (t-0.4)/0.2; "+
                "texel= mix(t1,t2,param); "+
                "}\n";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/lurd.png";
    }
}
