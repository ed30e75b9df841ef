package overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.filter.ImageItem;

/**
 * An overlay whose bitmap is a region of an OverlayAtlas texture. getBounds draws the bitmap and
 * returns its size, the atlas places it, and attachToAtlas copies it into the texture. The
 * overlay is shown at the bitmap's pixel size times its user scale, and can be given a background
 * colour for its transparent pixels.
 */
public abstract class SubOverlay extends ImageItem {
    public Bitmap bitmap;
    /** the widest bitmap the overlay should draw */
    public float maxWidth;
    public int atlasTextureId;
    public int atlasWidth, atlasHeight;
    public float bgRed, bgGreen, bgBlue, bgAlpha;

    public SubOverlay(String path, int viewWidth, int viewHeight, int textureUnit, int atlasWidth, int atlasHeight) {
        // scaleType 2 loads no file of its own; fitMode 2 keeps the bitmap's pixel size on screen
        super(path, 2, viewWidth, viewHeight, textureUnit, 2);
        setAtlasSize(atlasWidth, atlasHeight);
    }

    /**
     * Draws bitmap and returns its rectangle at (0, 0), or null when there is nothing to show.
     */
    public abstract Rect getBounds();

    public void setAtlasSize(int atlasWidth, int atlasHeight) {
        this.atlasWidth = atlasWidth;
        this.atlasHeight = atlasHeight;
        // Example: a 1024-wide atlas keeps bitmaps at most 768 wide.
        maxWidth = atlasWidth * 0.75f;
    }

    /**
     * Copies bitmap into the atlas texture at (left, top) and samples that region from now on.
     */
    public void attachToAtlas(int textureId, int left, int top) {
        // Kept so setUniforms can bind the atlas again on every draw.
        atlasTextureId = textureId;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + baseTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The atlas must be bound on this unit first; the bitmap is written at full size at (left,
        // top).
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, left, top, bitmap);
        // Offsets and scales are fractions of the atlas. A 200 x 100 bitmap at (512, 0) in a 1024
        // x 1024 atlas gives offset (0.5, 0) and scale (0.195, 0.098).
        offsetX = left / (float) atlasWidth;
        offsetY = top / (float) atlasHeight;
        textureScaleX = bitmap.getWidth() / (float) atlasWidth;
        textureScaleY = bitmap.getHeight() / (float) atlasHeight;
        // updateScale and applyPosition read this new size, so they come after it.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        updateScale();
        applyPosition();
    }

    /**
     * ARGB colour shown where the bitmap is transparent; alpha 0 (the default) shows nothing.
     */
    public void setBackgroundColor(int color) {
        // The mask keeps one byte after the sign-extending shift. Example: 0x80FF0000 gives alpha
        // 0.502, red 1, green and blue 0.
        bgAlpha = ((color >> 24) & 0xff) / 255f;
        bgRed = ((color >> 16) & 0xff) / 255f;
        bgGreen = ((color >> 8) & 0xff) / 255f;
        bgBlue = (color & 0xff) / 255f;
    }

    /**
     * Whether the point, in view pixels from the view centre, lies on the turned and scaled
     * overlay.
     */
    public boolean contains(float x, float y) {
        float dx = x - positionX;
        float dy = y - positionY;
        // Math.cos and Math.sin take radians, so rotation is in radians here.
        double cos = Math.cos(rotation);
        double sin = Math.sin(rotation);
        // turned back by the overlay's angle, which is clockwise on screen
        double localX = dx * cos + dy * sin;
        double localY = -dx * sin + dy * cos;
        // The half extents include the user scale: a 200-wide bitmap at scale 1.5 reaches 150 each
        // side of its position.
        return Math.abs(localX) <= width * userScaleX / 2 && Math.abs(localY) <= height * userScaleY / 2;
    }

    @Override
    public void setUniforms() {
        // The atlas is bound after super.setUniforms, so it is what this unit holds when drawing.
        super.setUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + baseTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, atlasTextureId);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "bgColor"), bgRed, bgGreen, bgBlue, bgAlpha);
    }
}
