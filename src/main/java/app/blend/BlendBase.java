package app.blend;

import android.graphics.Bitmap;

/**
 * Fills in the Effect metadata with fixed null or zero values. Subclasses supply only the shader
 * code and the thumbnail path.
 */
abstract public class BlendBase implements BlendEffect {

    public boolean effectEnabled;
    public boolean flipped;

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final int getTextureBase() {
        return 0;
    }

    @Override
    public final String getShaderHead() {
        return null;
    }

    @Override
    public final Bitmap getThumbnailBitmap() {
        return null;
    }

    @Override
    public final String getSourcePath() {
        return null;
    }

    @Override
    public final void prepare() {

    }
    @Override
    public final void setEffectEnabled(boolean enabled) {
         effectEnabled=enabled;
    }

    @Override
    public final void setFlipped() {
         // Setting the flag only takes effect on the next getShaderBody call, because the shader
         // text is rebuilt from these flags each time.
         flipped=true;
    }

    @Override
    public final String[] getTextures() {
        return new String[0];
    }
}
