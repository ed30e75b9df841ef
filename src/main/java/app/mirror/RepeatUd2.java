/*
 * Stacks two copies without mirroring: a t past 0.5 is shifted down by 0.5, so both halves read
 * the same 0..0.5 span in the same order. The flipped branch applies the shift to coordX and
 * limits effect() to coordX above 0.5.
 */
package app.mirror;

public final class RepeatUd2 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public RepeatUd2() {
        super(2, 1);
        this.fileName = "repeatud2";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(s>0.5){s=s-0.5;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: t=0.8 samples 0.3, the same row as t=0.3. In this branch applyEffect marks the
        // off-diagonal quadrants, not a half.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=t-0.5;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
