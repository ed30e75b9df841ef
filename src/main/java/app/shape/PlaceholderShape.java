package app.shape;

import android.graphics.Bitmap;

import app.effect.Effect;

/**
 * Stands where no effect can be drawn (too few texture units): it adds nothing to the shader.
 */
public class PlaceholderShape implements Effect {
    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getTextureBase() {
        return 0;
    }

    @Override
    public String getShaderHead() {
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
        return null;
    }

    @Override
    public void prepare() {
    }
}
