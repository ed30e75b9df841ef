/*
 * Repeats the source in four bands along t using mod 0.25, matching the four rows passed to super.
 * applyEffect alternates between bands and changes the first and third. The flipped branch instead
 * remaps coordX band by band.
 */
package app.mirror;

public final class Repeath4 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Repeath4() {
        super(4, 1);
        this.fileName = "repeath4";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            // Every band lands inside 0.5..0.75: s=0.1 reads 0.6, s=0.3 reads 0.55, s=0.6 stays
            // 0.6, and s=0.8 reads 0.55.
            sb.append("float s= coordX;\nfloat t= coordY;\nif(s>0.75){s=s-0.25;}\nelse if(s>0.5){}\nelse if(s>0.25){s=0.25+s;}\nelse{s=0.5+s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordX<0.25|| (coordX>0.5&&coordX<0.75)){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nt=mod(t,0.25);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
