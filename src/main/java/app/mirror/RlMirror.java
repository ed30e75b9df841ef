/*
 * Reflects each half outward from the centre: s becomes its distance from 0.5, so the middle of
 * the output samples the source's s=0 edge and the outer edges sample 0.5. applyEffect changes
 * only the half beyond 0.5, and flipped does the same on coordY.
 */
package app.mirror;

public final class RlMirror extends MirrorBase {
    @Override
    public void prepare() {
    }

    public RlMirror() {
        super(1, 2);
        this.fileName = "rlmirror";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\nelse{t=0.5-t;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.3 and s=0.7 both read 0.2.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(s>0.5){s=s-0.5;}\nelse{s=0.5-s;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
