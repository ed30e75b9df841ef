/*
 * Keeps the spinner running forever by restarting the same animator each time it ends. After a 0
 * to 180 run, it turns from 180 to 360 after a 600 ms delay; after that it resets to 0 and turns
 * from 0 to 180 after a 300 ms delay.
 */
package ui.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public final class SpinnerAnimatorListener extends AnimatorListenerAdapter {

    public final RotatingTriangleDrawable drawable;
    public final ObjectAnimator animator;

    public SpinnerAnimatorListener(RotatingTriangleDrawable drawable, ObjectAnimator animator) {
        super();
        this.drawable = drawable;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (drawable.rotationAngle == 180) {
            animator.setIntValues(180, 360);
            animator.setStartDelay(600);
        }
        else {
            animator.setIntValues(0, 180);
            animator.setStartDelay(300);
            // 0 and 360 look the same, so setting the field directly causes no visible jump.
            drawable.rotationAngle = 0;
        }

        animator.start();
    }
}
