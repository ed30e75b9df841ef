/*
 * Always emits an empty shader body, whatever the flipped or effect flags hold.
 */
package app.blend;

public final class OriginalBlend extends BlendBase {


    @Override
    public String getShaderBody() {
        return "";
    }

    @Override
    public String getThumbnailPath() {
        return "thumbs/blenders/original.png";
    }
}
