/*
 * Extends Effect with an effect toggle and a flip switch for blend modes.
 */
package app.blend;

import app.effect.Effect;

public interface BlendEffect extends Effect {

    void setEffectEnabled(boolean enabled);

    void setFlipped();
}
