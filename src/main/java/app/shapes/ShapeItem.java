package app.shapes;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.photo.PhotoUtils;
import invalidation.ShaderConstants;
import overlay.SubOverlay;

/**
 * A sticker layer: a picture from the assets (or the web when its path holds "http") shown in
 * the sticker atlas, no wider than maxWidth, with the background colour behind its transparent
 * parts.
 */
public final class ShapeItem extends SubOverlay {

    public ShapeItem(String path, int viewWidth, int viewHeight, int textureUnit, int atlasWidth, int atlasHeight) {
        super(path, viewWidth, viewHeight, textureUnit, atlasWidth, atlasHeight);
    }

    @Override
    public final Rect getBounds() {
        // Any path containing "http" is loaded through ImageLoader, and loadImageSync blocks until
        // it returns. Other paths are read from the assets.
        Bitmap loaded = path.contains("http") ? ImageLoader.getInstance().loadImageSync(path)
                : PhotoUtils.instance.loadAssetBitmap(path, 1);
        if (loaded == null) {
            // No picture means no bounds, and bitmap keeps its earlier value.
            return null;
        }
        float scale = Math.min(1f, maxWidth / Math.max(loaded.getWidth(), loaded.getHeight()));
        bitmap = Bitmap.createScaledBitmap(loaded, (int) (loaded.getWidth() * scale), (int) (loaded.getHeight() * scale), true);
        // The bounds are those of the scaled copy kept in bitmap.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public final String getShaderSource() {
        // Each replacement puts its placeholder back, so later steps can still insert code there.
        // The texel is blended over bgColor by alpha, and alpha never falls below bgColor's alpha,
        // so an opaque background fills transparent parts.
        return ShaderConstants.SHADER_DEFAULT.replace("{SHADER_HEAD_PLACER}", " uniform vec4 bgColor;\n{SHADER_HEAD_PLACER}")
                .replace("{SHADER_BODY_PLACER}", "{SHADER_BODY_PLACER} texel = mix(bgColor.rgb, texel, alpha);\n alpha = max(alpha, bgColor.a);\n");
    }
}
