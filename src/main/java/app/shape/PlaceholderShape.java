package app.shape;

import app.effect.NoEffect;

/**
 * Stands where no effect can be drawn (too few texture units): it adds nothing to the shader.
 */
public class PlaceholderShape extends NoEffect {
}
