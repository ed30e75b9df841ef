/*
 * An ImageItem of zero size, index 1 and an empty path whose texture loading, drawing and deletion
 * do nothing.
 */
package render.gl;

import app.filter.ImageItem;

public final class PlaceholderSprite extends ImageItem {
    @Override
    public final void loadTexture() {}

    @Override
    public final void draw2() {}

    @Override
    public final void deleteTextures() {}

    public PlaceholderSprite() {
        super(0, 0, 1, "");
    }

}
