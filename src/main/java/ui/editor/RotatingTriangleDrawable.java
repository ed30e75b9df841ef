/*
 * Draws a spinner: one five-point outline, built from the bounds, is filled four times in four
 * colors at 0, 90, 180 and 270 degrees around the centre, and the whole figure is turned by
 * rotationAngle. The constructor starts an ObjectAnimator that moves rotationAngle from 0 to 180
 * in 150 ms, and SpinnerAnimatorListener restarts it after each run. Each animated step goes
 * through setRotationAngle, which requests a redraw. Bounds must be set before the first draw,
 * since onBoundsChange creates the points.
 */
package ui.editor;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class RotatingTriangleDrawable extends Drawable implements Drawable.Callback {

    public Path path = new Path();
    public Point[] points = new Point[5];
    public Paint paint0;
    public Paint paint1;
    public Paint paint2;
    public Paint paint3;
    /**
     * Current turn in degrees, between 0 and 360 as driven by the animator.
     */
    public int rotationAngle;
    /**
     * This serves as both x and y for the pivot and the points, so the layout assumes a centre
     * with equal coordinates, as with square bounds at the origin.
     */
    public int centerX;
    public static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();

    /**
     * colors needs at least four entries. The animator finds setRotationAngle by the property's
     * name through reflection, so renaming the setter breaks the animation.
     */
    public RotatingTriangleDrawable(int[] colors) {
        super();
        (paint0 = new Paint(1)).setColor(colors[0]);
        (paint1 = new Paint(1)).setColor(colors[1]);
        (paint2 = new Paint(1)).setColor(colors[2]);
        (paint3 = new Paint(1)).setColor(colors[3]);
        final ObjectAnimator anim = ObjectAnimator.ofInt(this, "rotationAngle", new int[] {
                0, 180
        });
        anim.setInterpolator(INTERPOLATOR);
        anim.setDuration(150);
        anim.addListener(new SpinnerAnimatorListener(this, anim));
        anim.start();
    }

    public final void setRotationAngle(int angle) {
        rotationAngle = angle;
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.rotate(rotationAngle, centerX, centerX);
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++)
            path.lineTo(points[i].x, points[i].y);
        // Returning to the first point closes the outline so that it fills as a polygon.
        path.lineTo(points[0].x, points[0].y);
        canvas.save();
        canvas.drawPath(path, paint0);
        canvas.restore();
        canvas.save();
        canvas.rotate(90, centerX, centerX);
        canvas.drawPath(path, paint1);
        canvas.restore();
        canvas.save();
        canvas.rotate(180, centerX, centerX);
        canvas.drawPath(path, paint2);
        canvas.restore();
        canvas.save();
        canvas.rotate(270, centerX, centerX);
        canvas.drawPath(path, paint3);
        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the area around the arms stays transparent.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        centerX = bounds.centerX();
        // Example for a square 100 pixels wide at the origin: centerX 50, l0 2, l1 6, m 35 and i
        // 15 give the points (48,48), (48,42), (21,15), (15,21) and (42,48), a narrow arm running
        // from near the centre toward the top-left.
        final int l0 = bounds.width() / 50;
        final int l1 = bounds.width() / 15;
        // Dividing by the square root of two puts the corner (i, i) on the diagonal about centerX
        // away from the centre, so the arm reaches the inscribed circle.
        final int m = (int) (centerX / Math.sqrt(2));
        final int i = centerX - m;
        points[0] = new Point(centerX - l0, centerX - l0);
        points[1] = new Point(points[0].x, points[0].y - l1);
        points[2] = new Point(i + l1, i);
        points[3] = new Point(i, i + l1);
        points[4] = new Point(points[0].x - l1, points[0].y);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint0.setAlpha(alpha);
        paint1.setAlpha(alpha);
        paint2.setAlpha(alpha);
        paint3.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint0.setColorFilter(cf);
        paint1.setColorFilter(cf);
        paint2.setColorFilter(cf);
        paint3.setColorFilter(cf);
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        Callback callback = getCallback();
        if (callback != null)
            callback.invalidateDrawable(this);
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null)
            callback.scheduleDrawable(this, what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = getCallback();
        if (callback != null)
            callback.unscheduleDrawable(this, what);
    }
}
