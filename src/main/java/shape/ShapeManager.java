package shape;

import android.content.Context;

import overlay.OverlayAtlas;

/**
 * The atlas of the sticker layers (app.shapes.ShapeItem), in full colour.
 */
public final class ShapeManager extends OverlayAtlas {

    /**
     * Keeps the default GL_RGBA format, so stickers keep their colours.
     */
    public ShapeManager(Context context, int textureUnit) {
        super(context, textureUnit);
    }
}
