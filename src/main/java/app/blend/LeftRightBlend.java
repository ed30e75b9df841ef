/*
 * Builds GLSL fragment text for a straight-edge blend. Flipped, rows below t 0.4 sample 0.2 ahead,
 * rows above 0.6 sample 0.2 back with the optional effect, and rows between crossfade. Unflipped,
 * it switches from srcTexel to desTexel along s at splitV.
 */
package app.blend;

public final class LeftRightBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        // Unflipped ramp example: splitV 0.5, blurV 0.02 and s 0.5 give param 0.02/0.04 = 0.5;
        // when blurV is 0 the ramp branch is never entered.
        return (flipped) ?
                ("float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"+
                ((effectEnabled)?" texel=effect(texel);":"")+
                " }\n"+
                "else{"+
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "+
                "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                ((effectEnabled)? "t2=effect(t2);":"")+
                "float param= (t-0.4)/0.2; "+
                "texel= mix(t1,t2,param); "+
                "}\n") : ("if(s<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(s<(splitV+blurV)){\n" +
                " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n " +
                "    texel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}\n"
        );
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/lr2.png";
    }
}
