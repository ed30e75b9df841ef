/*
 * Builds a four-way mirror: both coordinates fold about 0.5, so every quadrant reflects the one
 * where both coordinates are below 0.5. applyEffect changes the two quadrants where
 * (s-0.5)*(t-0.5) is negative, which are the off-diagonal pair.
 */
package app.mirror;

public final class Mirror41 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Mirror41() {
        super(1, 1);
        this.fileName = "r41";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=1.0-t;}\nif(s>0.5){s=1.0-s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Doubling after the fold stretches 0..0.5 back to 0..1. For example, s=0.9 folds to 0.1
        // and then samples 0.2.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=1.0-t;}\nif(s>0.5){s=1.0-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
