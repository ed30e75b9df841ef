/*
 * Produces a two-half fragment with a point mirror: when s passes 0.5, both s and t are reflected.
 * The second half therefore shows the first half turned a half turn, not mirrored along one axis.
 * The flipped branch tests coordY instead, and applyEffect marks only the rotated half.
 */
package app.mirror;

public final class LurdMirror extends MirrorBase {
    @Override
    public void prepare() {
    }

    public LurdMirror() {
        super(1, 2);
        this.fileName = "lurd";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=1.0-t; s=1.0-s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: the point (0.75, 0.2) samples (0.25, 0.8).
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(s>0.5){s=1.0-s; t=1.0-t;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
