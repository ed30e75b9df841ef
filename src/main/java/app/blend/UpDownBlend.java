/*
 * Swaps the axes LeftRightBlend uses. Flipped, columns left of s 0.4 sample 0.2 ahead, columns
 * right of 0.6 sample 0.2 back with the optional effect, and columns between crossfade. Unflipped,
 * it switches from srcTexel to desTexel along t at splitV.
 */
package app.blend;

public final class UpDownBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        // Unflipped, t maps linearly to param 0..1 across splitV±blurV: splitV 0.5, blurV 0.02 and
        // t 0.51 give 0.03/0.04 = 0.75.
        return (flipped) ?
                ("float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"+
                ((effectEnabled)?" texel=effect(texel);":"")+
                " }\n"+
                "else{"+
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "+
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                ((effectEnabled)? "t2=effect(t2);":"")+
                "float param= (s-0.4)/0.2; "+
                "texel= mix(t1,t2,param); "+
                "}\n") :
                ("if(t<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(t< (splitV+blurV)){\n" +
                " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}");
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/ud2.png";
    }
}
