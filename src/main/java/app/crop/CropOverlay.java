/*
 * An Effect holding indexed rectangles, with a count, a current index, a scale and a reset.
 */
package app.crop;

import android.graphics.RectF;

import app.effect.Effect;

public interface CropOverlay extends Effect {
    RectF getRect(int i);

    void setScale(float value);

    int getIndex();

    void reset();

    void setIndex(int value);

    int getCount();
}
