/*
 * Makes the frame visible and, once it is attached and laid out, opens it in a circle growing from
 * its centre.
 */
package com.Lordenia.BlenderPhotoEditor.effect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/**
 * A frame that shows its content with a circular reveal from its centre.
 */
public class RevealLayout extends FrameLayout {

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateReveal() {
        setVisibility(VISIBLE);
        if (isAttachedToWindow() && getWidth() > 0) {
            // Half the diagonal reaches the corners from the centre: 300 by 400 gives a radius of
            // 250.
            float radius = (float) Math.hypot(getWidth(), getHeight()) / 2f;
            ViewAnimationUtils.createCircularReveal(this, getWidth() / 2, getHeight() / 2, 0f, radius).start();
        }
    }
}
