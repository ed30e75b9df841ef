package app.mask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Lordenia.BlenderPhotoEditor.R;

import app.editor.BlenderResources;

/**
 * A mask bitmap stretched over a rectangle of a piece: centre (x, y) and size in fractions of the
 * grid, each side moved by its blur scale. Anchor mode 0 sizes it by the grid's shorter side.
 */
public final class ImagePiece {
    public float x;
    public float y;
    public float width;
    public float height;
    // half a blur inward on each side, so two neighbours leave one blur of gap
    public float leftScale = 0.5f;
    public float topScale = 0.5f;
    public float rightScale = -0.5f;
    public float bottomScale = -0.5f;
    public int anchorMode = 1;
    /**
     * Decoded once per piece; null when the resource can't be decoded.
     */
    public Bitmap bitmap;

    /**
     * x, y, width and height are fractions of the grid.
     */
    public ImagePiece(float x, float y, float width, float height, int drawableRes) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // the drawables are app resources; the grid editor sets mainActivity before building grids
        this.bitmap = BitmapFactory.decodeResource(BlenderResources.mainActivity.getResources(), drawableRes);
    }

    /** The generic round mask. */
    public ImagePiece(float x, float y, float width, float height) {
        this(x, y, width, height, R.drawable.mask_circle);
    }

    /** Centred on the grid, keeping the drawable's proportions by the shorter side. */
    public ImagePiece(int drawableRes, float width, float height) {
        this(0.5f, 0.5f, width, height, drawableRes);
        // Set after this(...), which must come first and leaves mode 1.
        this.anchorMode = 0;
    }
}
