/*
 * Emits a uniform crossfade weighted by splitV when unflipped, and an empty body when flipped.
 */
package app.blend;

public final class MergeBlend extends BlendBase {


    @Override
    public String getShaderBody() {
        return (flipped) ? "" : "texel= mix(srcTexel, desTexel, splitV);\n";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/merge.png";
    }
}
