/*
 * Tiles the source in a 3x3 grid: fract(coordinate*3.0) restarts s and t at every third.
 * applyEffect changes every tile in the middle row or middle column and leaves the four corners
 * unchanged. Flipped wraps with mod 0.33 and multiplies by 3.0 to sample the full source.
 */
package app.mirror;

public final class Repeat9 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Repeat9() {
        super(1, 1);
        this.fileName = "repeat9";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\ns= mod(s,0.33);\nt= mod(t,0.33);\ntexel = texture2D(inputImageTexture, vec2(s*3.0,t*3.0)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX>0.333&&coordX<0.666)||(coordY>0.333&&coordY<0.666)){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.5 gives fract(1.5)=0.5, the middle of a centre-column tile.
        sb2.append("vec2 nCoord=fract(textureCoordinate*3.0);\nfloat s=nCoord.s;\nfloat t=nCoord.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s>0.333&&textureCoordinate.s<0.666)||(textureCoordinate.t>0.333&&textureCoordinate.t<0.666)){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
