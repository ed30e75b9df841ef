/*
 * Builds GLSL fragment text for a square blend, using the larger of the two per-axis distances so
 * that equal values trace square outlines. Flipped, it blurs beyond 0.35, shows the centre zoomed
 * by 2.0 within 0.25 (with the optional effect), and crossfades between. Unflipped, the square is
 * centred at splitV on both axes and blurV enlarges it.
 */
package app.blend;

public final class SquareBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        // Example: point (0.8, 0.6) gives absV = max(0.3, 0.1) = 0.3 and param 1-(0.05/0.1) = 0.5.
        // The zoom maps 0.25..0.75 onto 0..1, so the inner square shows the full image.
        return (flipped) ?
                ("float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                " if(absV>0.35){" +
                    "texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; "+
                    "texel=blurPixel();"+
                "}\n"+
                " else if(absV<0.25){" +
                    "texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; "+
                    ((effectEnabled)?"texel=effect(texel);" :"")+
                " }\n"+
                " else{"+
                    "       float param= 1.0 - (absV-0.25)/0.1; "+
                    "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" +
                    ((effectEnabled)? "desTexel=effect(desTexel);" :"") +
                    "       texel= mix(srcTexel,desTexel,param); "+
                " }\n") :
                ("float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                "if(absV>0.35+blurV){" +
                "texel=srcTexel;" +
                "}\n" +
                "else if(absV<0.25+blurV){" +
                "texel=desTexel;" +
                " }\n" +
                "else{"+
                "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                "    texel= mix(srcTexel,desTexel,param); "+
                "}\n"
        );
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/rr2.png";
    }
}
