/*
 * Tiles the source four times along each axis: fract(coordinate*4.0) restarts s and t at every
 * quarter, giving a 4x4 grid. applyEffect changes every tile whose column or row lies in the
 * middle two quarters, so only the four corner tiles stay unchanged. Flipped wraps with mod 0.25
 * but samples vec2(s,t) without rescaling.
 */
package app.mirror;

public final class Repeat16 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Repeat16() {
        super(1, 1);
        this.fileName = "repeat16";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\ns=mod(s,0.25);\nt=mod(t,0.25);\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.6 gives fract(2.4)=0.4.
        sb2.append("vec2 nCoord=fract(textureCoordinate*4.0);\nfloat s=nCoord.s;\nfloat t=nCoord.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
