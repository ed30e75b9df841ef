package app.menu;

import android.graphics.Bitmap;

import app.effect.Effect;

/**
 * A menu bar entry: its id, its label and the asset path of its icon. The panels list it like
 * any effect, by its name and thumbnail; it adds nothing to a shader.
 */
public class MenuItem2 implements MenuEntry, Effect {
    public final int id;
    public final String label;
    public final String thumbPath;

    public MenuItem2(int id, String label, String thumbPath) {
        this.id = id;
        this.label = label;
        this.thumbPath = thumbPath;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public int getTextureBase() {
        // Unit 0, although no texture is ever bound for an entry.
        return 0;
    }

    @Override
    public String getShaderHead() {
        // Null head, body and textures: a menu entry adds nothing to a shader.
        return null;
    }

    @Override
    public String getShaderBody() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return null;
    }

    @Override
    public Bitmap getThumbnailBitmap() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return thumbPath;
    }

    @Override
    public String getSourcePath() {
        // The source is the icon itself.
        return thumbPath;
    }

    /**
     * Nothing to load in advance.
     */
    @Override
    public void prepare() {
    }
}
