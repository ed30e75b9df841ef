/*
 * Base for collage split layouts. Subclasses fill rects in reset, and this class serves those
 * cells through the CropOverlay methods, builds a preview bitmap from them and supplies a fixed
 * shader snippet. Each RectF holds x, y, width and height as fractions of the unit square, not
 * Android's left, top, right and bottom. The constructor calls reset before any subclass field is
 * set, so subclasses that depend on their own fields call reset again.
 */
package collage.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.crop.CropOverlay;

public abstract class SplitLayout implements CropOverlay {
    public float gap;
    public float ratio;
    public RectF[] rects;

    public int index;

    @Override
    public final void setScale(float scale){
        // Only gap changes here; rects keep the old geometry until reset is called.
        gap = scale;
    }
    @Override
    public final String[] getTextures(){return null;}
    @Override
    public final int getTextureBase(){return 0;}
    @Override
    public final String getName() {
        return rects.length+" - "+index;
    }

    @Override
    public final int getCount(){
        return rects.length;
    }

    public SplitLayout(){}
    public SplitLayout(int count){
        this(count, 0.2f);
    }

    public SplitLayout(int count, float ratio) {
        this.gap = 0.02f;
        this.ratio = ratio;
        rects = new RectF[count];
        reset();
    }

    @Override
    public abstract void reset();



    @Override
    public final RectF getRect(int index){
        // Returns the stored RectF itself, so any edit by the caller changes the layout.
        return rects[index];
    }


    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final String getShaderHead() {
        return null;
    }

    @Override
    public final String getShaderBody() {
        // A negative splitMode samples the split texture, zero leaves texel as it is for the
        // camera, and any positive value fades it toward grey as texel*0.4+0.6.
        return "if(splitMode<0){\n" +
                "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                "}else if(splitMode==0){\n" +
                "\t//render camera\n" +
                "}else{\n" +
                "\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n"+
                "}\n";
    }

    @Override
    public String getThumbnailPath(){
        return null;
    }

    @Override
    public final String getSourcePath() {
        return null;
    }

    @Override
    public final Bitmap getThumbnailBitmap(){
        int w = 120;
        int h = 120;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff009BD9);
        canvas.drawPaint(paint);

        paint.setColor(0xff000000);


        for(RectF rectF: rects){
            canvas.drawRect(rectF.left*w,
                    rectF.top*h,
                    (rectF.left + rectF.right)*w,
                    (rectF.top + rectF.bottom)*h,
                    paint);
        }
        Matrix flip = new Matrix();
        // The vertical flip puts cells with small y near the bottom of the thumbnail.
        flip.preScale(1f, -1);
        bitmap = Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(), bitmap.getHeight(), flip, true);

        return bitmap;
    }

}
