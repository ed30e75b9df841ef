package app.effect;

import android.graphics.Bitmap;

/**
 * The identity effect: adds no shader code and no texture, so the picture stays as it is.
 */
public class NoEffect implements Effect {

    @Override
    public String getName() {
        return "None";
    }

    @Override
    public int getTextureBase() {
        // Unit 0 is never bound here, since the effect has no textures.
        return 0;
    }

    @Override
    public String getShaderHead() {
        // Null: no declarations and no snippet are added.
        return null;
    }

    @Override
    public String getShaderBody() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return null;
    }

    @Override
    public Bitmap getThumbnailBitmap() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public String getSourcePath() {
        // Null: there is nothing to load.
        return null;
    }

    /**
     * Nothing to rebuild: the effect holds no state.
     */
    @Override
    public void prepare() {
    }
}
