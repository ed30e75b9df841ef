/*
 * Mixes two folds: t becomes its distance from 0.5, while s past 0.5 is reflected to 1.0-s. Both
 * are then doubled so each quadrant covers the full source. Flipped uses the same math on coordX
 * and coordY without the sX and fW mapping. applyEffect covers the quadrants where (s-0.5)*(t-0.5)
 * is negative.
 */
package app.mirror;

public final class Mirror43 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Mirror43() {
        super(1, 1);
        this.fileName = "r43";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}else{t=0.5-t;}\nif(s>0.5){s=1.0-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: (0.8, 0.1) becomes (0.2, 0.4) after folding and (0.4, 0.8) after doubling.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=t-0.5;}else{t=0.5-t;}\nif(s>0.5){s=1.0-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
