package app.mirror;

import android.graphics.Bitmap;

/**
 * Base for the mirror layouts. Each subclass fixes rows and cols in its constructor and returns a
 * GLSL fragment that samples into texel, using flipped and applyEffect to pick its branch.
 */
abstract public class MirrorBase implements MirrorEffect {
    public int index;
    public int rows;
    public int cols;
    public String fileName;
    public boolean applyEffect;
    public boolean flipped;

    public MirrorBase(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public final String getShaderHead() {
        return null;
    }

    @Override
    public final String getName() {
        // Names are built from index, so two effects given the same index share a name.
        return "M-" + index;
    }

    @Override
    public final Bitmap getThumbnailBitmap() {
        return null;
    }

    @Override
    public final int getTextureBase() {
        return 0;
    }

    @Override
    public final String getThumbnailPath() {
        // fileName is concatenated as is; a null fileName yields the path
        // "thumbs/mirrors/null.jpg".
        return "thumbs/mirrors/" + fileName + ".jpg";
    }

    @Override
    public final String[] getTextures() {
        return null;
    }

    @Override
    public final String getSourcePath() {
        return null;
    }

    @Override
    public final int getCols() {
        return cols;
    }

    @Override
    public final int getRows() {
        return rows;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final void setFlipped() {
        // Only sets flipped to true; nothing shown here clears it again.
        this.flipped = true;
    }
}
