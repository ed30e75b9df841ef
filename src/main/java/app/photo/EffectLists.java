package app.photo;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.effect.Effect;

/**
 * The effect lists that the editors offer. createLevelItems lists the background patterns in
 * assets/patterns.
 */
public final class EffectLists {

    /**
     * One pattern per file of assets/patterns, in file-name order. textureUnit is the unit the
     * pattern is bound to: 0 for the backgrounds and borders, which sample unit 0.
     */
    public static ArrayList createLevelItems(int textureUnit) {
        ArrayList items = new ArrayList();
        try {
            String[] files = PhotoUtils.context.getAssets().list("patterns");
            Arrays.sort(files);
            for (String file : files) {
                items.add(new PatternItem("patterns/" + file, textureUnit));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * A tiled background texture from the assets; it adds no shader code of its own.
     */
    public static final class PatternItem implements Effect {
        public final String path;
        public final int textureUnit;

        public PatternItem(String path, int textureUnit) {
            this.path = path;
            this.textureUnit = textureUnit;
        }

        @Override
        public String getName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        @Override
        public int getTextureBase() {
            return textureUnit;
        }

        @Override
        public String getShaderHead() {
            return null;
        }

        @Override
        public String getShaderBody() {
            return null;
        }

        @Override
        public String[] getTextures() {
            return new String[]{path};
        }

        @Override
        public Bitmap getThumbnailBitmap() {
            return null;
        }

        @Override
        public String getThumbnailPath() {
            return path;
        }

        @Override
        public String getSourcePath() {
            return path;
        }

        @Override
        public void prepare() {
        }
    }
}
