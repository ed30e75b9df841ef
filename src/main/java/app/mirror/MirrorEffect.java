/*
 * Extends Effect with grid dimensions, an index setter and a flip switch that can only be turned
 * on.
 */
package app.mirror;

import app.effect.Effect;

public interface MirrorEffect extends Effect {
    int getCols();
    int getRows();

    void setIndex(int index);

    void setFlipped();
}
