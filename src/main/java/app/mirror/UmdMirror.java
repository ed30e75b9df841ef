/*
 * Stacks three copies in bands of 0.333 along t using mod, matching the three rows passed to
 * super. applyEffect marks only the middle band. Flipped maps the outer thirds of coordX into the
 * middle third without reflecting them.
 */
package app.mirror;

public final class UmdMirror extends MirrorBase {
    @Override
    public void prepare() {
    }

    public UmdMirror() {
        super(3, 1);
        this.fileName = "umdmirror";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            // Example: s=0.8 reads 0.467 and s=0.1 reads 0.433, and both lie inside 0.333..0.666.
            sb.append("float s=coordX;\nfloat t=coordY;\nif(s>0.666){s=s-0.333;}\nelse if(s<0.333){s=0.333+s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordX>0.333&&coordX<0.666){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nt=mod(t,0.333);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.t>0.333&&textureCoordinate.t<0.666){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
