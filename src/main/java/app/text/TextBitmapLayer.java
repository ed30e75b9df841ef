/*
 * Draws a text overlay in two stages. getBounds rasterizes the text into an ALPHA_8 bitmap using
 * an asset font, with the width capped at maxWidth. The fragment shader then treats any nonzero
 * alpha as text and paints it opaque in textColor, and paints everything else in the background
 * color. The colors are read from PrefsStore at construction, and setUniforms passes the text
 * color to the program.
 */
package app.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import invalidation.ShaderConstants;

import app.photo.PrefsStore;

import overlay.SubOverlay;

public final class TextBitmapLayer extends SubOverlay {
    public Context context;
    public String fontName;
    public String text;
    public float red2;
    public float green2;
    public float blue2;

    @Override
    public final Rect getBounds() {
        TextPaint textPaint = new TextPaint(TextPaint.LINEAR_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        // SRC mode with alpha 0 makes the drawPaint below overwrite every pixel with full
        // transparency.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        textPaint.setTextSize(128);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(0);
        // fontName is resolved inside the "fonts" asset folder, the same folder FontAssetLoader
        // lists.
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        float textWidth = textPaint.measureText(text);
        // Caps the line width at maxWidth; longer text then wraps onto more lines in the layout
        // below, which adds height.
        if(textWidth > maxWidth) {
            textWidth = (int)maxWidth;
        }
        Layout staticLayout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        int height = staticLayout.getHeight();
        int pad = 16;
        // Adds 16 px on each side and 8 px top and bottom; for example, 300 by 150 text gives a
        // 332 by 166 bitmap, which is also stored in the bitmap field.
        bitmap = Bitmap.createBitmap((int) textWidth + pad * 2, height + pad, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPaint(textPaint);

        textPaint.setColor(Color.BLACK);
        // An alpha of 1 out of 255 is enough, because the shader counts any alpha above zero as
        // text.
        textPaint.setAlpha(1);

        canvas.save();
        canvas.translate(pad, pad / 2);
        staticLayout.draw(canvas);
        canvas.restore();
        // No clip is set, so this returns the whole bitmap rectangle, from 0,0 to the bitmap's
        // width and height.
        return canvas.getClipBounds();

    }

    public TextBitmapLayer(Context ctx, String text, String fontName, int colorIndex, int x, int y, int w, int h) {
        super("", x, y, colorIndex, w, h);
        this.context = ctx;
        this.text = text;
        // The background color defaults to 0 when no preference is stored.
        setBackgroundColor(PrefsStore.instance.getInt("PREF_TEXT_BG_COLOR", 0));
        int color = PrefsStore.instance.getInt("PREF_TEXT_COLOR", Color.WHITE);
        // Bytes are read from lowest upward, so with ARGB ints red2 holds the blue byte and blue2
        // the red byte; setUniforms passes them back in swapped order. Dividing by 256 gives at
        // most 255/256.
        red2 = (color & 0xff) / 256.0f;
        green2 = ((color >> 8) & 0xff) / 256.0f;
        blue2 = ((color >> 16) & 0xff) / 256.0f;
        this.fontName = fontName;
    }

    public static String FRAGMENT_SHADER;

    static {
        // Text samples use the sub-rectangle starting at sX, sY and scaled by fW, fH; the
        // {SHADER_HEAD_PLACER} token is kept literally in the string.
        FRAGMENT_SHADER = "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform vec3 textColor;\n" +
                    " uniform vec4 bgColor;\n" +
                    " uniform sampler2D inputImageTexture1; //frame \n" +
                    " uniform sampler2D inputImageTexture2; \n" +
                    " uniform sampler2D inputImageTexture3; \n" +
                    " uniform sampler2D inputImageTexture4; \n" +
                    " uniform sampler2D inputImageTexture5; \n" +
                    " uniform sampler2D inputImageTexture6; \n" +
                    " uniform sampler2D inputImageTexture7; \n" +
                    " uniform float fW;  //sample proportionally \n" +
                    " uniform float fH; \n" +
                    " uniform float sX; // start of x and y. \n" +
                    " uniform float sY; \n" +
                    " vec3 texel; \n" +
                    " uniform float iGlobalTime; //for video \n" +
                    " float alpha=1.0; \n" +
                    "{SHADER_HEAD_PLACER}" +
                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    " if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n" +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";
    }

    @Override
    public final String getShaderSource() {
        return FRAGMENT_SHADER;
    }

    @Override
    public final void setUniforms() {
        super.setUniforms();
        // Example: a stored 0xFFFF0000 gives red2 = 0 and blue2 = 255/256, so the uniform receives
        // about (0.996, 0, 0), which is red.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "textColor"), blue2, green2, red2);

    }
}
