/*
 * Turns each coordinate into its distance from 0.5 and doubles it, so all four quadrants mirror
 * outward from the centre and the source's origin corner lands in the middle. Both branches use
 * the same arithmetic. Flipped differs only in reading coordX and coordY and in sampling without
 * sX and fW. applyEffect marks the off-diagonal quadrants.
 */
package app.mirror;

public final class Mirror42 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Mirror42() {
        super(1, 1);
        this.fileName = "r42";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}else{t=0.5-t;}\nif(s>0.5){s=s-0.5;}else{s=0.5-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.3 gives 0.2 and then 0.4, and s=0.7 also gives 0.4.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=t-0.5;}else{t=0.5-t;}\nif(s>0.5){s=s-0.5;}else{s=0.5-s;}\n s=s*2.0; t=t*2.0;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
