/*
 * Builds GLSL fragment text for a circular blend, branching on the flipped and effectEnabled flags
 * inherited from BlendBase. Flipped, it samples inputImageTexture itself: blurred outside radius
 * 0.35, a centre zoomed by 1.43 inside 0.25, and a crossfade in the ring between. Unflipped, it
 * chooses between srcTexel and desTexel around splitV, with blurV pushing both radii outward.
 */
package app.blend;

public final class CircleBlend extends BlendBase {

    @Override
    public String getShaderBody() {
        // Ring crossfade example: radius 0.3 gives param 1-(0.3-0.25)/0.1 = 0.5, an even mix;
        // radius 0.25 gives 1 (all inner image) and 0.35 gives 0 (all outer).
        return (flipped) ?
                (" float radius=length(textureCoordinate-0.5);\n" +
                " if(radius>0.35){" +
                "texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; "+
                "texel=blurPixel();"+
                "}\n"+
                "else if(radius<0.25){" +
                "texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; "+
                ((effectEnabled)?"texel=effect(texel);" :"")+
                " }\n" +
                "else {"+
                "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; "+
                "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;" +
                ((effectEnabled)? "desTexel=effect(desTexel);" :"") +
                "       float param= 1.0 - (radius-0.25)/0.1; "+
                "       texel= mix(srcTexel,desTexel,param); "+
                "}\n"):(" float radius=length(textureCoordinate-splitV);\n" +
                " if(radius>0.35+blurV){" +
                "texel = srcTexel; "+
                "}\n"+
                "else if(radius<0.25+blurV){" +
                "texel = desTexel; "+
                " }\n" +
                "else {"+
                "       float param= 1.0 - (radius-0.25-blurV)/0.1; "+
                "       texel= mix(srcTexel,desTexel,param); "+
                "}\n"
        );
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/rc2.png";
    }
}
