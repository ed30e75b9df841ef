/*
 * Returns a single-tile fragment that samples each coordinate unchanged and runs effect() on every
 * texel; applyEffect is not read. Flipped samples coordX and coordY directly instead of going
 * through sX, fW, sY and fH.
 */
package app.mirror;

public final class Mirror1 extends MirrorBase {
    @Override
    public void prepare() {
    }

    public Mirror1() {
        super(1, 1);
        this.fileName = "m1";
    }

    @Override
    public String getShaderBody() {
        if (this.flipped) {
            return "float s=coordX;\nfloat t=coordY;\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\ntexel=effect(texel);\n";
        }
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\ntexel=effect(texel);\n";
    }
}
