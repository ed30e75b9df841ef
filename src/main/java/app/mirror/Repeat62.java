/*
 * Tiles with t wrapping every 0.5 and s every 0.33, matching the two rows and three columns passed
 * to super. applyEffect changes the half where t is below 0.5 when unflipped, and the half where
 * coordY is above 0.5 when flipped.
 */
package app.mirror;

public final class Repeat62 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Repeat62() {
        super(2, 3);
        this.fileName = "repeat62";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            // Multiplying by 3.0 and 2.0 stretches each wrapped cell back to 0..1. For example,
            // s=0.5 wraps to 0.17 and samples 0.51.
            sb.append("float s=coordX;\nfloat t=coordY;\nt=mod(t,0.5);\ns=mod(s,0.33);\ntexel = texture2D(inputImageTexture, vec2(s*3.0,t*2.0)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("float s= textureCoordinate.x;\nfloat t= textureCoordinate.y;\nt=mod(t,0.5);\ns=mod(s,0.33);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.t<0.5){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
