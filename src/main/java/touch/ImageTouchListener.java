/*
 * Pans and pinch-zooms an ImageView by editing a Matrix. Each gesture copies the current matrix
 * into savedMatrix at its start. Every move rebuilds matrix from savedMatrix plus one translation
 * or one scale, so rounding errors don't build up across events. Pointer-up events rebase the
 * saved matrix and pan start, so dragging can go on with the finger that stays.
 */
package touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's picture with one finger and zooms it with two, through the view's image
 * matrix (taken over from the view's scale type at the first touch).
 */
public final class ImageTouchListener implements View.OnTouchListener {
    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public float startX;
    public float startY;
    public float startDistance;
    public float midX;
    public float midY;
    public boolean zooming = false;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // Only on the first touch, the matrix the scale type produced is copied, so switching to
        // MATRIX doesn't make the picture jump.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers within 10 px start no zoom, which also keeps the later division off a
                // near-zero start distance.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(savedMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    // Ratio of current to start spacing about the start midpoint; a spread from
                    // 200 px to 300 px zooms by 1.5.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                savedMatrix.set(matrix);
                // When pointer 0 lifts, index 1 is the finger that remains, so panning resumes
                // from it.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(keep);
                startY = event.getY(keep);
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
