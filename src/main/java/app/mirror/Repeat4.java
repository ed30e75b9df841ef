/*
 * Repeats the source as a 2x2 grid: fract(coordinate*2.0) maps each half back onto 0..1.
 * applyEffect changes the two tiles where (s-0.5)*(t-0.5) is negative, which gives a checkerboard.
 * Flipped instead subtracts 0.5 past the midpoint, so it samples 0..0.5 without rescaling.
 */
package app.mirror;

public final class Repeat4 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Repeat4() {
        super(1, 1);
        this.fileName = "repeat4";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\nif(s>0.5){s=s-0.5;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.7 gives fract(1.4)=0.4, the same value as s=0.2.
        sb2.append("vec2 nCoord=fract(textureCoordinate*2.0);\nfloat s=nCoord.s;\nfloat t=nCoord.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
