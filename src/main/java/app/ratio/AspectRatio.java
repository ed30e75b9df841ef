/*
 * A canvas ratio offered in the panels like any effect. Its label comes from its thumbnail file
 * name, and its thumbnail and source are both the same asset under thumbs/ratios. It adds no
 * shader code, textures or preparation step.
 */
package app.ratio;

import android.graphics.Bitmap;

/**
 * A canvas ratio, with its thumbnail in thumbs/ratios. The file is named by the ratio's two
 * numbers, so "43.png" is 4:3.
 */
public class AspectRatio implements RatioEffect {
    public final String thumbFile;
    public final float ratio;

    public AspectRatio(String thumbFile, float ratio) {
        this.thumbFile = thumbFile;
        this.ratio = ratio;
    }

    @Override
    public float getRatio() {
        return ratio;
    }

    @Override
    public String getName() {
        // Only the file name's first and second characters are read, so each side of the ratio is
        // taken as a single digit.
        return thumbFile.charAt(0) + ":" + thumbFile.charAt(1);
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
        return "thumbs/ratios/" + thumbFile;
    }

    @Override
    public String getSourcePath() {
        // The source is the thumbnail asset itself, so both paths name the same file.
        return getThumbnailPath();
    }

    @Override
    public void prepare() {
    }
}
