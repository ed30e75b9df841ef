package overlay;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.ArrayList;

import app.gl.TextureUtil;
import app.touch.MultiTouchController;

/**
 * One texture, on its own texture unit, that holds the bitmaps of many small overlays (text
 * layers, stickers) side by side. Bitmaps are packed in rows from the top left; a bitmap that no
 * longer fits is placed after layoutOverlays packs the present overlays again without the gaps
 * left by removed ones. The GL calls need the GL thread.
 */
public class OverlayAtlas {
    /** Free pixels kept between bitmaps, so filtering never reads a neighbour. */
    public static final int SPACING = 2;

    public Context context;
    public int textureUnit;
    /** the size of the view the overlays are shown in */
    public int width, height;
    public int textureWidth, textureHeight;
    public int textureId;
    /** GL_RGBA, or GL_ALPHA for alpha-only bitmaps */
    public int format = GLES20.GL_RGBA;
    public ArrayList<SubOverlay> overlays = new ArrayList<SubOverlay>();

    // where the next bitmap goes, and the height of the row being filled
    public int nextLeft, nextTop, rowHeight;

    public OverlayAtlas(Context context, int textureUnit) {
        this.context = context;
        this.textureUnit = textureUnit;
    }

    /**
     * (Re)creates the texture for a view of width x height; the texture is renderScale times the
     * view size. The old texture and its contents are dropped, so layoutOverlays must follow.
     */
    public void allocate(int width, int height, float renderScale) {
        this.width = width;
        this.height = height;
        // Truncated to whole pixels: a 1080 x 1920 view at renderScale 0.5 gives a 540 x 960
        // texture.
        textureWidth = (int) (width * renderScale);
        textureHeight = (int) (height * renderScale);
        // Zero means no texture yet; otherwise the old texture is freed before a new one is made.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        // alpha bitmaps have rows of any byte length
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        textureId = TextureUtil.createTexture(textureWidth, textureHeight, format);
        // The new texture is empty, so packing starts again at the top left.
        nextLeft = 0;
        nextTop = 0;
        rowHeight = 0;
    }

    /**
     * Moves rect to a free place of the texture; false when it doesn't fit in what is left.
     */
    public boolean placeRect(Rect rect) {
        // The row is full: a new row starts below the tallest bitmap of this one, plus the
        // spacing.
        if (nextLeft + rect.width() > textureWidth) {
            nextLeft = 0;
            nextTop += rowHeight + SPACING;
            rowHeight = 0;
        }
        // Checked after the row wrap, so a failing rect may still have moved the cursor to a new
        // row.
        if (rect.width() > textureWidth || nextTop + rect.height() > textureHeight) {
            return false;
        }
        rect.offsetTo(nextLeft, nextTop);
        // Example: a 100-wide rect at nextLeft 0 leaves nextLeft at 102.
        nextLeft += rect.width() + SPACING;
        rowHeight = Math.max(rowHeight, rect.height());
        return true;
    }

    /**
     * Packs every overlay again from the top left, redrawing its bitmap at the present view size.
     * An overlay that finds no room keeps its old place.
     */
    public void layoutOverlays() {
        nextLeft = 0;
        nextTop = 0;
        rowHeight = 0;
        // List order is the packing order, and in findOverlayAt later overlays count as topmost.
        for (SubOverlay overlay : overlays) {
            // Sizes are set before getBounds, which draws the bitmap with them.
            overlay.setAtlasSize(textureWidth, textureHeight);
            overlay.setViewSize(width, height);
            Rect rect = overlay.getBounds();
            // An overlay with no bitmap, or with no room left, is not attached.
            if (rect != null && placeRect(rect)) {
                overlay.attachToAtlas(textureId, rect.left, rect.top);
            }
        }
    }

    /**
     * The topmost overlay under the point (view pixels), or null.
     */
    public SubOverlay findOverlayAt(MultiTouchController.TouchPoint point) {
        // Walks from the end, so the last overlay in the list wins a tap.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            SubOverlay overlay = overlays.get(i);
            // Touch points are view pixels from the top left; overlays take offsets from the view
            // centre. In a 1000 x 800 view, (500, 400) becomes (0, 0).
            if (overlay.contains(point.x - width / 2f, point.y - height / 2f)) {
                return overlay;
            }
        }
        return null;
    }
}
