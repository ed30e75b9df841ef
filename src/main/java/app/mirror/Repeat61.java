/*
 * Tiles the source in a grid of three rows and two columns, matching the values passed to super: t
 * wraps every 0.33 and s every 0.5. applyEffect changes one half only: s below 0.5 when unflipped,
 * coordX above 0.5 when flipped. The flipped branch scales the wrapped values by 2.0 and 3.0 to
 * fill the source.
 */
package app.mirror;

public final class Repeat61 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Repeat61() {
        super(3, 2);
        this.fileName = "repeat61";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            // 0.33 approximates a third, so the last row band slightly overruns.
            sb.append("float s=coordX;\nfloat t=coordY;\nt=mod(t,0.33);\ns=mod(s,0.5);\ntexel = texture2D(inputImageTexture, vec2(s*2.0,t*3.0)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Here the wrapped values are not rescaled, so sX+s*fW and sY+t*fH receive the 0..0.5 and
        // 0..0.33 ranges directly.
        sb2.append("float s= textureCoordinate.x;\nfloat t= textureCoordinate.y;\nt=mod(t,0.33);\ns=mod(s,0.5);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.s<0.5){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
