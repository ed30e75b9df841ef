/*
 * Repeats the source twice side by side without mirroring: an s past 0.5 is shifted down by 0.5,
 * so both halves sample the same 0..0.5 span in the same direction. Flipped shifts coordY instead
 * and marks the half above 0.5.
 */
package app.mirror;

public final class RepeatLr2 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public RepeatLr2() {
        super(1, 2);
        this.fileName = "repeatlr2";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(s>0.5){s=s-0.5;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            // The unflipped effect test selects the two quadrants where (s-0.5)*(t-0.5) is
            // negative, not a whole half.
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
