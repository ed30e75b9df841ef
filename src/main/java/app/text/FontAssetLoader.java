/*
 * Holds an alpha-only texture atlas (GL_ALPHA) and lists the files under the "fonts" asset folder;
 * a failed listing leaves fontFiles empty, so no fonts appear.
 */
package app.text;

import android.content.Context;
import android.opengl.GLES20;

import overlay.OverlayAtlas;

import java.io.IOException;

public final class FontAssetLoader extends OverlayAtlas {
    public String[] fontFiles;

    public FontAssetLoader(Context context, int size) {
        super(context, size);
        format = GLES20.GL_ALPHA;
        try {
            fontFiles = context.getAssets().list("fonts");
        } catch (IOException e) {
            fontFiles = new String[0];
            e.printStackTrace();
        }
    }
}
