package font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.effect.Effect;

/**
 * A font of the assets' fonts folder, listed by its file name with a sample drawn in it.
 */
public class FontItem implements Effect {
    public final Context context;
    // the file name in assets/fonts, as TextBitmapLayer.fontName takes it
    public final String fontName;

    public FontItem(Context context, String fontName) {
        this.context = context;
        this.fontName = fontName;
    }

    @Override
    public String getName() {
        // Drops the extension: "Sans.ttf" gives "Sans". A name with no dot, or with only a leading
        // one, stays whole.
        return fontName.substring(0, fontName.lastIndexOf('.') > 0 ? fontName.lastIndexOf('.') : fontName.length());
    }

    @Override
    public int getTextureBase() {
        // A font renders nothing on the GL path, so it has no textures or shader code.
        return 0;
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
        return null;
    }

    /** "Abc" in white on a transparent square, 120 pixels wide. */
    @Override
    public Bitmap getThumbnailBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A new Typeface is made for every thumbnail drawn.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        paint.setTextSize(48f);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment x 60 is the middle of the 120 square, and baseline 76 puts
        // 48-pixel text roughly centred.
        new Canvas(bitmap).drawText("Abc", 60f, 76f, paint);
        return bitmap;
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public String getSourcePath() {
        return "fonts/" + fontName;
    }

    @Override
    public void prepare() {
    }
}
