/*
 * Builds the GLSL fragment for a two-band mirror: t is folded about 0.5, so both halves sample the
 * same strip, one of them reversed. After setFlipped, the code folds coordX instead. applyEffect
 * adds effect() to the half above 0.5 only.
 */
package app.mirror;

public final class DuMirror extends MirrorBase {
    @Override
    public void prepare() {
    }

    public DuMirror() {
        super(2, 1);
        this.fileName = "dumirror";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(s>0.5){s=s-0.5;}\nelse{s=0.5-s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: t=0.7 becomes 0.2, and t=0.3 also becomes 0.2, so the two halves match at the
        // seam.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=t-0.5;}\nelse{t=0.5-t;} \ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.t>0.5){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
