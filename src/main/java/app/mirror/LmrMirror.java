/*
 * Produces a three-band fragment. Unflipped, s wraps every 0.333, so each third of the width
 * samples the same first strip, and applyEffect touches only the middle third. Flipped, the outer
 * thirds of coordY are reflected back into the middle band.
 */
package app.mirror;

public final class LmrMirror extends MirrorBase {
    @Override
    public void prepare() {
    }

    public LmrMirror() {
        super(1, 3);
        this.fileName = "lmrmirror";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            // Example: t=0.8 becomes 1.32-0.8=0.52, and t=0.1 becomes 0.56, so both land inside
            // the middle band.
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.66){t=1.32-t;}\nelse if(t<0.33){t=0.66-t;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordY>0.33&&coordY<0.66){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.5 gives mod(0.5,0.333)=0.167, the same source column as s=0.167.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n s=mod(s,0.333);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.s>0.333&&textureCoordinate.s<0.666){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
