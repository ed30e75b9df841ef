/*
 * Here t past 0.5 is reflected to 1.0-t, while s becomes its distance from 0.5. Both are then
 * doubled so each quadrant spans the whole source. Flipped repeats the math on coordX and coordY
 * and samples directly. applyEffect marks the off-diagonal quadrants.
 */
package app.mirror;

public final class Mirror44 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Mirror44() {
        super(1, 1);
        this.fileName = "r44";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=1.0-t;}\nif(s>0.5){s=s-0.5;}else{s=0.5-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: (0.1, 0.8) becomes (0.4, 0.2) after folding and (0.8, 0.4) after doubling.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=1.0-t;}\nif(s>0.5){s=s-0.5;}else{s=0.5-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
