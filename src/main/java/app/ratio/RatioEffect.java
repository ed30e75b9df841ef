package app.ratio;

import app.effect.Effect;

/**
 * An entry of the ratio list: the width over height the canvas is fitted to.
 */
public interface RatioEffect extends Effect {
    /**
     * Width divided by height, so 1 fits the canvas to a square.
     */
    float getRatio();
}
