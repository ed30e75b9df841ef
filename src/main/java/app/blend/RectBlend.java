/*
 * Flipped, it blurs rows more than 0.3 from the vertical centre and can apply the effect to the
 * central band; unflipped, it emits nothing.
 */
package app.blend;

public final class RectBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        return (flipped) ?
            ("float absV= abs(textureCoordinate.t-0.5);\n" +
            "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
            "if(absV > 0.3){texel=blurPixel();}\n" +
            "else{"+((effectEnabled)? "texel=effect(texel);" : "") + " }\n") : ("");
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/hrect.png";
    }
}
