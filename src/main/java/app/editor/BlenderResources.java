/*
 * Keeps editor state in public static fields: activity references, screen and grid sizes,
 * selection indexes, and fixed tables of drawable ids, fonts and colours. Next to that state sit
 * bitmap helpers, a drop-shadow builder and a colour-swatch thumbnail builder, plus a screen-size
 * check. An overlay reset walks the shared container field and turns off each overlay text view it
 * finds.
 */
package app.editor;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import app.mask.GridView2;
import app.mask.OverlayTextView;
import com.Lordenia.BlenderPhotoEditor.MainActivity;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.blendereffect.BlenderMainActivity;
import com.Lordenia.BlenderPhotoEditor.blendereffect.OverlayMainActivity;

public final class BlenderResources {

    // created once when the class loads
    static {
        new Fragment();
    }

    /**
     * Static activity references; nothing in this class assigns them.
     */
    public static MainActivity mainActivity;
    public static BlenderMainActivity blenderActivity;
    public static OverlayMainActivity overlayActivity;

    public static  int screenHeight,screenWidth;
    public static  int blendIndex=0, shadowIndex =0;
    /**
     * 33 pattern drawables at indices 0 to 32; sPatternIds has the same count and suffix order, so
     * a single index selects a matching pair.
     */
    public static final int[] bitmapPatternIds ={
            R.drawable.bitmap_pattern_0,R.drawable.bitmap_pattern_1,R.drawable.bitmap_pattern_2,R.drawable.bitmap_pattern_3,
            R.drawable.bitmap_pattern_4,R.drawable.bitmap_pattern_5,R.drawable.bitmap_pattern_6,R.drawable.bitmap_pattern_7,
            R.drawable.bitmap_pattern_8,R.drawable.bitmap_pattern_9,R.drawable.bitmap_pattern_10,R.drawable.bitmap_pattern_11,
            R.drawable.bitmap_pattern_12,R.drawable.bitmap_pattern_13,R.drawable.bitmap_pattern_14,R.drawable.bitmap_pattern_15,
            R.drawable.bitmap_pattern_16,R.drawable.bitmap_pattern_17,R.drawable.bitmap_pattern_18,R.drawable.bitmap_pattern_19,
            R.drawable.bitmap_pattern_20,R.drawable.bitmap_pattern_21,R.drawable.bitmap_pattern_22,R.drawable.bitmap_pattern_23,
            R.drawable.bitmap_pattern_24,R.drawable.bitmap_pattern_25,R.drawable.bitmap_pattern_26,R.drawable.bitmap_pattern_27,
            R.drawable.bitmap_pattern_28,R.drawable.bitmap_pattern_29,R.drawable.bitmap_pattern_30,R.drawable.bitmap_pattern_31,
            R.drawable.bitmap_pattern_32};

    /**
     * Starts at -1, which lies outside both pattern arrays, so it has to be checked before it is
     * used as an index.
     */
    public static int selectedPattern=-1;
    public static final int[] sPatternIds ={
            R.drawable.s_pattern_0,R.drawable.s_pattern_1,R.drawable.s_pattern_2,R.drawable.s_pattern_3,
            R.drawable.s_pattern_4,R.drawable.s_pattern_5,R.drawable.s_pattern_6,R.drawable.s_pattern_7,
            R.drawable.s_pattern_8,R.drawable.s_pattern_9,R.drawable.s_pattern_10,R.drawable.s_pattern_11,
            R.drawable.s_pattern_12,R.drawable.s_pattern_13,R.drawable.s_pattern_14,R.drawable.s_pattern_15,
            R.drawable.s_pattern_16,R.drawable.s_pattern_17,R.drawable.s_pattern_18,R.drawable.s_pattern_19,
            R.drawable.s_pattern_20,R.drawable.s_pattern_21,R.drawable.s_pattern_22,R.drawable.s_pattern_23,
            R.drawable.s_pattern_24,R.drawable.s_pattern_25,R.drawable.s_pattern_26,R.drawable.s_pattern_27,
            R.drawable.s_pattern_28,R.drawable.s_pattern_29,R.drawable.s_pattern_30,R.drawable.s_pattern_31,
            R.drawable.s_pattern_32};

    public static Bitmap currentBitmap =null;
    public static int selectedIndex=-1;

    public static float cornerRadius=0.0f;

    public static OverlayTextView activeOverlay=null;

    public static Fragment fragment=null;

    /**
     * Display names that pair by index with fontFiles; both hold 18 entries, and entry 0, "System
     * Bold", has a null file.
     */
    public static String[] fontNames={
            "System Bold","Acidic","FreebooterScript","Metropolis1920","Angelina",
            "Infinity", "SoulMission","Atreyu","Inkburrow","StraightBaller",
            "CheekyRabbit","JoshHandwriting","TheMockingBird","Escuela","Journal",
            "Tommaso","FaracoHand","MarcelleScript" };
    public static int gridHeight=0;


    /**
     * Twelve image slots with parallel uris; every entry starts null until it is filled.
     */
    public static Bitmap [] bitmaps=new Bitmap[12];
    public static Uri [] uris=new Uri[12];
    public static boolean imageLoaded=false;

    public static RelativeLayout container=null;

    public static float blurRatio =0.02f;
    public static int gridSide =0;

    /**
     * Seven aspect-ratio icons; selectedRatio starts at 0, which selects the 1x1 entry.
     */
    public static final int[] ratioIconIds ={
            R.drawable.selector_ratio_1x1,R.drawable.selector_ratio_3x2, R.drawable.selector_ratio_2x3,
            R.drawable.selector_ratio_4x3, R.drawable.selector_ratio_3x4,R.drawable.selector_ratio_2x1,
            R.drawable.selector_ratio_1x2,
    };

    /**
     * 41 opaque ARGB colours (alpha byte ff); createThumbnail draws a swatch only for an index
     * below this length.
     */
    public static final int [] colorPalette={
            0xffffffff,0xffd9d9d9,0xffa8a8a8,0xff545454,0xff252525,
            0xff000000,0xffa30000,0xffff0000,0xffff5500,0xffff8c00,
            0xffffa300,0xffff9e4f,0xffffcf69,0xffffff00,0xffffff95,
            0xffccff2f,0xff8aff00,0xff00c105,0xff0b9836,0xff00621e,
            0xff004a31,0xff60d380,0xff6bdcff,0xff01c3ff,0xff008aff,
            0xff0066ff,0xff003ebb,0xff002ab1,0xff4500e1,0xff420080,
            0xff5c00b2,0xff9e36ff,0xffbe00e7,0xffca00a2,0xffff3ed9,
            0xffff2f74,0xffff6b91,0xffff8db8,0xff796947,0xff683300,
            0xff401f00
    };
    public static int selectedRatio=0;

    public static float shadowSize=0.0f;
    public static boolean keyboardVisible=false;
    public static int gridWidth=0;

    public static String[] fontFiles={
            null,"Acidic.TTF","FreebooterScript.ttf","Metropolis1920.otf","Angelina.TTF",
            "Infinity.ttf", "SoulMission.ttf","Atreyu.otf","Inkburrow.ttf","StraightBaller.ttf",
            "CheekyRabbit.ttf","JoshHandwriting.ttf","TheMockingBird.ttf","Escuela.ttf","Journal.TTF",
            "Tommaso.ttf","FaracoHand.ttf","MarcelleScript.ttf"
    };

    public static GridView2 listener=null;


    /**
     * Returns a new bitmap the same size as sourceImage: the blurred alpha mask drawn in black at
     * the offset extractAlpha reports, with the source drawn on top, so the shadow shows around
     * and through non-opaque pixels. Blur that spreads past the edges is clipped because the
     * output is not enlarged. sourceImage itself is neither modified nor recycled.
     */
    public static Bitmap createShadow(Bitmap sourceImage,float blur){

        Bitmap shadowBitmap = Bitmap.createBitmap(sourceImage.getWidth(),  sourceImage.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = new Canvas(shadowBitmap);
        // Clears the canvas to fully transparent before anything is drawn.
        shadowCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        // With a blur paint, extractAlpha returns an alpha-only mask that the blur can make larger
        // than the source, and writes into offsetXY the position that lines it up with the source
        // again.
        Bitmap shadowImage = sourceImage.extractAlpha(shadowPaint, offsetXY);
        shadowPaint = new Paint();
        // An alpha-only bitmap is painted in the paint's colour, so this draws the mask in black.
        shadowPaint.setColor(Color.BLACK);
        shadowCanvas.drawBitmap(shadowImage, offsetXY[0], offsetXY[1], shadowPaint);
        // The mask can be recycled here because its pixels are already on the canvas.
        shadowImage.recycle();
        shadowCanvas.drawBitmap(sourceImage, 0, 0, null);
        return shadowBitmap;
    }

    /**
     * Decodes hint_fg as a mutable ARGB_8888 bitmap, fills a rectangle with colorPalette[index] on
     * a canvas of the same size, then draws hint_fg over it. An index at or past the palette
     * length gives just the hint image. index must not be negative: a negative value passes the
     * check and colorPalette[index] throws ArrayIndexOutOfBoundsException.
     */
    public static BitmapDrawable createThumbnail(Resources res, int index){
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig= Bitmap.Config.ARGB_8888;
        Bitmap hint= BitmapFactory.decodeResource(res, R.drawable.hint_fg,options);

        Bitmap resultBitmap=Bitmap.createBitmap(hint.getWidth()+0,hint.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(resultBitmap);

        if(index<colorPalette.length){

            Paint paint=new Paint();
            paint.setColor(colorPalette[index]);
            paint.setStyle(Paint.Style.FILL);

            // The insets use integer division before the values become floats: a 90x94 hint gives
            // left 13, top 13, right 76, bottom 60.
            canvas.drawRect(new RectF(hint.getWidth()/9+0+3,hint.getHeight()*4/94+9,
                    hint.getWidth()*8/9+0-4,hint.getHeight()*60/94),paint);
        }
        canvas.drawBitmap(hint, new Rect(0,0,hint.getWidth(),hint.getHeight()),
                new RectF(0,0,hint.getWidth()+0,hint.getHeight()),null);

        return new BitmapDrawable(res,resultBitmap);
    }

    /**
     * Check if the screen is extra large
     * @param context Context
     * @return boolean
     */
    public static boolean isLargeScreen(Context context) {
        // Masks out the size bits and compares them with XLARGE, so a LARGE layout returns false
        // and only XLARGE or a higher size value returns true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Sets each OverlayTextView child of container inactive and leaves other child views alone; a
     * null or empty container makes the call do nothing.
     */
    public static void deactivateOverlays(){
        if(container==null)
            return;
        if(container.getChildCount()==0) return;

        for(int i=0;i<container.getChildCount();i++){
            View v=container.getChildAt(i);
            if(v instanceof OverlayTextView)
                ((OverlayTextView) v).setActive(false);
        }
    }


}
