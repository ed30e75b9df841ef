package app.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import app.crop.CropOverlay;

/**
 * Base of the shaped collage layouts: a subclass builds its pieces as paths in unit coordinates
 * scaled by the size, and this class draws them into the alpha mask of CollageRenderer2, piece i
 * with the value i + 1. As a template it holds its place in its list (getIndex).
 */
public abstract class BaseIcon implements CropOverlay {
    // Side of the thumbnail drawn for the layout lists, in pixels.
    private static final int THUMB_SIZE = 120;
    // Mask value of the selection mark, the stencil value CollageRenderer2 paints red.
    private static final int MARK_VALUE = 10;

    public Path[] paths;
    // SRC writes the alpha as the mask value instead of blending it with what lies below; no
    // anti-aliasing, so edge pixels hold no values in between.
    public final Paint paint = new Paint();
    private int width;
    private int height;
    // Gap between the pieces as a fraction of the smaller side.
    private float borderWidth;
    // place in the template list, set by MiscUtils.createPrimaryTiles
    private int index;

    public BaseIcon() {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Builds the paths for a mask of w by h pixels; subclasses call super first, which keeps the
     * size the helpers scale by.
     */
    public void buildPaths(int w, int h) {
        // The helpers scale unit coordinates by these values, and getRect divides by them. Paths
        // must therefore be built for a size before either is used.
        width = w;
        height = h;
    }

    public abstract void onReset();

    /**
     * Draws the selection mark on piece index: its outline with the mark value.
     */
    public void drawPiece(Canvas canvas, int index) {
        // This leaves the paint set to STROKE. drawTo sets the style again for every piece, so it
        // does not carry over into the mask.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15f);
        paint.setAlpha(MARK_VALUE);
        canvas.drawPath(paths[index], paint);
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Rebuilds under the same lock that drawTo and getThumbnailBitmap hold, so neither of them
     * sees paths from a half-set size.
     */
    public synchronized void setSize(int w, int h) {
        buildPaths(w, h);
    }

    public int getCount() {
        // paths is null until the first buildPaths, so a call before that throws.
        return paths.length;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /** Piece i's bounds as fractions of the size. */
    @Override
    public RectF getRect(int i) {
        RectF bounds = new RectF();
        paths[i].computeBounds(bounds, true);
        // For example, a piece from 60 to 120 px in a 240-px-wide mask gives left 0.25 and right
        // 0.5.
        return new RectF(bounds.left / width, bounds.top / height, bounds.right / width, bounds.bottom / height);
    }

    /** The scale of a template's gaps is its border width. */
    @Override
    public void setScale(float value) {
        setBorderWidth(value);
    }

    @Override
    public void reset() {
        onReset();
    }

    /**
     * Clears the canvas and draws every piece with the value index + 1, then clears a band of the
     * border width along its outline, so neighbouring pieces stand apart by that width.
     */
    public synchronized void drawTo(Canvas canvas) {
        // CLEAR zeroes every pixel, so value 0 marks pixels that belong to no piece.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // For example, a border width of 0.02 on a 1000 x 800 mask gives a 16-px stroke, half of
        // it on each side of the outline.
        float gap = borderWidth * Math.min(width, height);
        for (int i = 0; i < paths.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            // Piece i gets i + 1, so piece 0 can be told apart from the cleared background.
            paint.setAlpha(i + 1);
            // With SRC, a later piece overwrites an earlier one where they overlap, so the order
            // of paths decides who owns shared pixels.
            canvas.drawPath(paths[i], paint);
            // A stroke of width 0 would still clear a hairline.
            if (gap > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(gap);
                // Alpha 0 under SRC writes 0. This cuts the band out of this piece and out of any
                // earlier piece it crosses.
                paint.setAlpha(0);
                canvas.drawPath(paths[i], paint);
            }
        }
    }

    public synchronized void drawMark(Canvas canvas, int index) {
        drawPiece(canvas, index);
    }

    public Path polygonPath(float[] xs, float[] ys) {
        Path path = new Path();
        // ys needs at least as many entries as xs, and xs needs at least one.
        path.moveTo(xs[0] * width, ys[0] * height);
        for (int i = 1; i < xs.length; i++) {
            path.lineTo(xs[i] * width, ys[i] * height);
        }
        // close() adds the edge back to the first point, so callers do not repeat it.
        path.close();
        return path;
    }

    /**
     * The polygon through xs, ys whose last edge, into the last point, is a cubic curve with the
     * control points cx, cy.
     */
    public Path curvePath(float[] xs, float[] ys, float[] cx, float[] cy) {
        Path path = new Path();
        // Only the edges up to the second-to-last point are straight. cx and cy each need two
        // entries, the two control points of the final curve.
        int last = xs.length - 1;
        path.moveTo(xs[0] * width, ys[0] * height);
        for (int i = 1; i < last; i++) {
            path.lineTo(xs[i] * width, ys[i] * height);
        }
        path.cubicTo(cx[0] * width, cy[0] * height, cx[1] * width, cy[1] * height,
                xs[last] * width, ys[last] * height);
        path.close();
        return path;
    }

    public Path circlePath(float cx, float cy, float r) {
        Path path = new Path();
        // The radius scales with each side separately, so on a mask that is not square the circle
        // becomes an oval.
        path.addOval(new RectF((cx - r) * width, (cy - r) * height, (cx + r) * width, (cy + r) * height),
                Path.Direction.CW);
        return path;
    }

    /**
     * A star of the given number of points, the first pointing up, its corners alternating
     * between the outer and inner radius.
     */
    public Path starPath(float cx, float cy, float rOuter, float rInner, int points) {
        float[] xs = new float[points * 2];
        float[] ys = new float[points * 2];
        for (int i = 0; i < xs.length; i++) {
            // Corners are pi / points apart, starting at -pi / 2, which points up because y grows
            // downwards. For example, 5 points gives 10 corners 36 degrees apart, even ones on the
            // outer radius.
            double angle = Math.PI * i / points - Math.PI / 2;
            float r = i % 2 == 0 ? rOuter : rInner;
            xs[i] = cx + r * (float) Math.cos(angle);
            ys[i] = cy + r * (float) Math.sin(angle);
        }
        return polygonPath(xs, ys);
    }

    /** A hexagon with corners to the left and right of the centre. */
    public Path hexagonPath(float cx, float cy, float r) {
        float[] xs = new float[6];
        float[] ys = new float[6];
        for (int i = 0; i < 6; i++) {
            // Steps of 60 degrees from angle 0, so corners 0 and 3 lie right and left of the
            // centre.
            double angle = Math.PI * i / 3;
            xs[i] = cx + r * (float) Math.cos(angle);
            ys[i] = cy + r * (float) Math.sin(angle);
        }
        return polygonPath(xs, ys);
    }

    /**
     * A square quarter of the box from (x, y), 0.49 wide so that it keeps a 0.02 gap from a piece
     * starting at 0.51.
     */
    public Path quarter(float x, float y) {
        return polygonPath(new float[]{x, x + 0.49f, x + 0.49f, x},
                new float[]{y, y, y + 0.49f, y + 0.49f});
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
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

    /**
     * Draws the pieces black on blue, outlined in the background colour so that they stand apart;
     * the paths are then rebuilt for the mask size they had.
     */
    @Override
    public synchronized Bitmap getThumbnailBitmap() {
        int w = width;
        int h = height;
        // This overwrites width and height with the thumbnail size. The mask size was saved above
        // so it can be put back.
        buildPaths(THUMB_SIZE, THUMB_SIZE);
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xff009BD9);
        Paint piece = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 3-px stroke in the background colour covers 1.5 px inside each outline, which parts
        // neighbouring pieces.
        piece.setStrokeWidth(3f);
        for (Path path : paths) {
            piece.setStyle(Paint.Style.FILL);
            piece.setColor(0xff000000);
            canvas.drawPath(path, piece);
            piece.setStyle(Paint.Style.STROKE);
            piece.setColor(0xff009BD9);
            canvas.drawPath(path, piece);
        }
        // w is 0 when no mask size was ever set. In that case the thumbnail-size paths are left in
        // place.
        if (w > 0) {
            buildPaths(w, h);
        }
        return bitmap;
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
        onReset();
    }
}
