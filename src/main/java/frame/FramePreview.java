package frame;

import android.graphics.Bitmap;

import app.effect.Effect;

/**
 * A frame of the frames catalogue, named by its preview image ("..._preview.png", an
 * "assets://" path or a URL). The frame image beside it is laid over the picture from texture
 * unit 1, through its alpha.
 */
public class FramePreview implements Effect {
    public final String previewPath;
    // the preview as the panels and ImageItem load it: an asset path, or the URL as it is
    public final String path;

    public FramePreview(String previewPath) {
        this.previewPath = previewPath;
        this.path = previewPath.startsWith("assets://") ? previewPath.substring("assets://".length()) : previewPath;
    }

    @Override
    public String getName() {
        // Frames are listed without a label.
        return "";
    }

    @Override
    public int getTextureBase() {
        // Unit 0 holds the picture, so the frame starts at 1, matching inputImageTexture1.
        return 1;
    }

    @Override
    public String getShaderHead() {
        return null;
    }

    @Override
    public String getShaderBody() {
        // Frame alpha 0 keeps the picture and 1 shows the frame.
        return "vec4 frameTexel=texture2D(inputImageTexture1, textureCoordinate);\n"
                + "texel=mix(texel, frameTexel.rgb, frameTexel.a);\n";
    }

    /** The frame image: the preview's name without "_preview". */
    @Override
    public String[] getTextures() {
        // replace removes every "_preview" in the path, not only the suffix.
        return new String[]{path.replace("_preview", "")};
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
        return previewPath;
    }

    @Override
    public void prepare() {
    }
}
