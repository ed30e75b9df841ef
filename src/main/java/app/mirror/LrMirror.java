/*
 * Builds a left-right mirror fragment: an s above 0.5 is reflected to 1.0-s, so the right half
 * repeats the left half reversed. applyEffect limits effect() to the reflected half. The flipped
 * branch does the same along coordY and samples vec2(s,t) without the sX and fW scaling.
 */
package app.mirror;

public final class LrMirror extends MirrorBase {
    @Override
    public void prepare() {
    }

    public LrMirror() {
        super(1, 2);
        this.fileName = "lrmirror";
    }

    @Override
    public String getShaderBody() {
        String str = "";
        if (this.flipped) {
            StringBuilder sb = new StringBuilder();
            sb.append("float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=1.0-t;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n");
            sb.append(this.applyEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : str);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Example: s=0.8 samples column 0.2, the mirror of s=0.2.
        sb2.append("float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(s>0.5){s=1.0-s;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n");
        if (this.applyEffect) {
            str = "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
        }
        sb2.append(str);
        return sb2.toString();
    }
}
