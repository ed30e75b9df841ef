package app.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.editor.BlenderResources;

/**
 * One tile of a grid, as big as the grid: the photo of its slot cropped into the tile's mask
 * piece, or the add-image sign on a grey fill while the slot is empty, over the grid's shadow.
 */
public final class TileView extends View {
    /** Grey of an empty tile. */
    public static final int EMPTY_COLOR = 0xffcccccc;

    /**
     * The photo slot in BlenderResources.bitmaps; it need not be in range (see compose).
     */
    public final int index;
    public final MaskShape shape;
    public float cornerRadius;
    /** The piece drawn opaque at the view's size; null until drawn or after refresh. */
    public Bitmap mask;
    /** The finished tile with its shadow; null until drawn or after refresh. */
    public Bitmap tile;

    public TileView(Context context, int index, MaskShape shape) {
        super(context);
        this.index = index;
        this.shape = shape;
    }

    /** Drops the drawn mask and tile so both follow the current slot and settings. */
    public void refresh() {
        mask = null;
        tile = null;
        invalidate();
    }

    /** True when the point (in the grid's coordinates) lies on this tile's piece. */
    public boolean contains(Point point) {
        Bitmap m = getMask();
        // The bounds check keeps getPixel from throwing outside the bitmap. Any alpha above 0,
        // including an anti-aliased edge, counts as inside. Before layout there is no mask, so
        // nothing is contained.
        return m != null && point.x >= 0 && point.y >= 0 && point.x < m.getWidth() && point.y < m.getHeight()
                && Color.alpha(m.getPixel(point.x, point.y)) > 0;
    }

    public Bitmap getMask() {
        // A zero-sized bitmap can't be created, so the mask stays null until the view has a size.
        if (mask == null && getWidth() > 0 && getHeight() > 0) {
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Only the alpha matters here: the mask is later used through SRC_IN and SRC_ATOP.
            paint.setColor(Color.BLACK);
            if (cornerRadius > 0) {
                paint.setPathEffect(new CornerPathEffect(cornerRadius));
            }
            shape.draw(new Canvas(mask), new RectF(0, 0, getWidth(), getHeight()), paint);
        }
        return mask;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached mask and tile were drawn at the old size.
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tile == null) {
            // Composed lazily on the first draw after a refresh, then reused.
            tile = compose();
        }
        if (tile != null) {
            canvas.drawBitmap(tile, 0, 0, null);
        }
    }

    public Bitmap compose() {
        Bitmap m = getMask();
        if (m == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The mask goes down first, so the SRC_IN and SRC_ATOP draws below keep only pixels inside
        // the piece.
        canvas.drawBitmap(m, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // the grid's size is gridWidth x gridHeight, which computeBounds measures the piece in
        RectF bounds = new RectF(shape.computeBounds());
        // A slot beyond bitmaps is drawn as an empty tile.
        Bitmap photo = index < BlenderResources.bitmaps.length ? BlenderResources.bitmaps[index] : null;
        if (photo != null) {
            // centre crop: the photo's middle part with the piece's proportions fills its bounds
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // For bounds of 400x300 and a 1600x1600 photo, scale = max(0.25, 0.1875) = 0.25. The
            // source is then 1600x1200, from (0,200) to (1600,1400).
            float scale = Math.max(bounds.width() / photo.getWidth(), bounds.height() / photo.getHeight());
            float width = bounds.width() / scale;
            float height = bounds.height() / scale;
            Rect source = new Rect((int) ((photo.getWidth() - width) / 2), (int) ((photo.getHeight() - height) / 2),
                    (int) ((photo.getWidth() + width) / 2), (int) ((photo.getHeight() + height) / 2));
            canvas.drawBitmap(photo, source, bounds, paint);
        } else {
            // SRC_IN keeps the mask's alpha, so the grey fills only the piece.
            canvas.drawColor(EMPTY_COLOR, PorterDuff.Mode.SRC_IN);
            Bitmap sign = BlenderResources.currentBitmap;
            if (sign != null) {
                // the sign at most a third of the piece, in its middle, only where the piece is
                float side = Math.min(Math.min(bounds.width(), bounds.height()) / 3, Math.max(sign.getWidth(), sign.getHeight()));
                float scale = side / Math.max(sign.getWidth(), sign.getHeight());
                RectF target = new RectF(0, 0, sign.getWidth() * scale, sign.getHeight() * scale);
                target.offset(bounds.centerX() - target.width() / 2, bounds.centerY() - target.height() / 2);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(sign, null, target, paint);
            }
        }
        if (BlenderResources.shadowSize > 0) {
            // shadow 0..5 blurs over up to 5% of the grid's longer side
            out = BlenderResources.createShadow(out, BlenderResources.shadowSize * Math.max(getWidth(), getHeight()) / 100f);
        }
        return out;
    }
}
