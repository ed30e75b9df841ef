package app.effect;

import android.graphics.Bitmap;

/**
 * One entry of an effect list (blend, mirror, layout, shape, frame, menu item): its name and
 * thumbnail for the lists, and the shader snippet and textures that an ImageItem draws it with.
 */
public interface Effect {
    /**
     * The label in the lists. A null head, body and texture list add nothing to the shader, as
     * NoEffect shows.
     */
    String getName();

    /** First texture unit of the effect's own textures. */
    int getTextureBase();

    /** Declarations placed before the fragment shader's main(); may be null. */
    String getShaderHead();

    /** Snippet placed in the fragment shader's main(); may be null. */
    String getShaderBody();

    /** Files of the effect's own textures, bound from getTextureBase() on; may be null. */
    String[] getTextures();

    /** A thumbnail drawn by the effect itself, for effects without a thumbnail file. */
    Bitmap getThumbnailBitmap();

    /** Asset path or URL of the thumbnail; null when getThumbnailBitmap() draws it. */
    String getThumbnailPath();

    /** Where the effect's data comes from; a path holding "http" is loaded from the network. */
    String getSourcePath();

    /** Called before the effect is used again, so it can rebuild its state. */
    void prepare();
}
