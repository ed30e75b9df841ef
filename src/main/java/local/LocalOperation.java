package local;

import android.graphics.Bitmap;

import app.effect.Effect;

/**
 * An effect made from the app's assets: a GLSL head and body and the textures they sample from
 * textureBase on. The panels load its thumbnail at a quarter of its size.
 */
public class LocalOperation implements Effect {
    public final String name;
    public final String thumbPath;
    public final String shaderHead;
    public final String shaderBody;
    public final String[] textures;
    public final int textureBase;

    /**
     * Stored as given. The textures array is the caller's, not a copy, and null fields are
     * returned as null.
     */
    public LocalOperation(String name, String thumbPath, String shaderHead, String shaderBody,
                          String[] textures, int textureBase) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.shaderHead = shaderHead;
        this.shaderBody = shaderBody;
        this.textures = textures;
        this.textureBase = textureBase;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getTextureBase() {
        // The texture unit of the first texture; the rest follow in array order.
        return textureBase;
    }

    @Override
    public String getShaderHead() {
        return shaderHead;
    }

    @Override
    public String getShaderBody() {
        return shaderBody;
    }

    @Override
    public String[] getTextures() {
        return textures;
    }

    @Override
    public Bitmap getThumbnailBitmap() {
        // No drawn thumbnail, so the panels load thumbPath instead.
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return thumbPath;
    }

    /** The textures are assets, so the source is the thumbnail's folder of the assets. */
    @Override
    public String getSourcePath() {
        return thumbPath;
    }

    @Override
    public void prepare() {
    }
}
