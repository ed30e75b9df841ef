package remote;

import android.graphics.Bitmap;

import app.effect.Effect;

/**
 * A catalogue image named by its path: a URL, or an "assets://" path when the catalogue comes
 * from the app's assets, kept as the plain asset path. It is both the thumbnail and the source;
 * a path holding "small" names the thumbnail of a "big" image.
 */
public class RemoteOperation implements Effect {
    public final String path;

    public RemoteOperation(String path) {
        this.path = path.startsWith("assets://") ? path.substring("assets://".length()) : path;
    }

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
        return path;
    }

    @Override
    public String getSourcePath() {
        return path;
    }

    @Override
    public void prepare() {
    }
}
