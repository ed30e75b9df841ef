/*
 * Stacks four full-size layers (background, grid, shadow and border) in one RelativeLayout and
 * leaves hit testing and tile drawing to subclasses. The setters change the background pattern or
 * colour and the border frame, and record the current choice in static fields of BlenderResources.
 * A GestureDetector wired to a TapDetector asks the subclass which tile was tapped and reports it
 * to the listener taken from the constructing Context. createSnapshot renders the whole stack into
 * a scaled bitmap.
 */
package app.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.BlenderResources;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public abstract class GridView2 extends RelativeLayout implements View.OnTouchListener {
    public GestureDetector gestureDetector;

    public RelativeLayout backgroundLayer;
    public RelativeLayout gridLayer;
    public RelativeLayout shadowLayer;
    public RelativeLayout borderLayer;

    public int columnCount;
    public int rowCount;

    /**
     * Assigned in the constructor and called by TapDetector with the tile events it reports.
     */
    public TileTapListener listener = null;

    public int offsetY = 0;
    public int offsetX = 0;

    // custom image filling (bottoom pattern)
    public void setCustomBackgroundImageId(int index) {
        // Out-of-range indexes are ignored. Choosing a pattern sets shadowIndex to -1, the reverse
        // of setCustomBackgroundColorId, so the shared state holds either a pattern or a colour,
        // not both.
        if(index >= 0 && index < (BlenderResources.bitmapPatternIds).length) {
            backgroundLayer.setBackgroundResource(BlenderResources.bitmapPatternIds[index]);
            BlenderResources.shadowIndex = -1;
            BlenderResources.selectedPattern = index; // Select pattern
        }
    }

    public void setCustomBorderId(int borderId) {
        System.out.println("i = " + borderId);
        // Only -1 clears the border. Any other negative id returns before selectedIndex is set, so
        // the view and the shared state stay unchanged.
        if(borderId < 0) {
            switch(borderId) {
                case -1: {
                    this.borderLayer.setBackgroundDrawable(null); // No border
                    break;
                }
                default: {
                    return;
                }
            }
        }
        else {
            String path = "images/frames/s_frame_" + borderId + ".png";
            int width = this.getWidth();
            // getWidth is 0 before layout, so the frame is then loaded at 640 x 640. Otherwise it
            // is loaded as a square of the view's width, for example 720 x 720.
            if(width == 0) {
                width = 640;
            }
            this.borderLayer.setBackground(new BitmapDrawable(ImageLoader.getInstance().loadImageSync("assets://" + path, new ImageSize(width, width))));
        }

        // Reached only for -1 and for non-negative ids.
        BlenderResources.selectedIndex = borderId;
    }

    //custom color filling (bottom color)
    public void setCustomBackgroundColorId(int index) {
        // A negative or too-large index leaves everything unchanged. A valid one stores the colour
        // index in shadowIndex and sets selectedPattern to -1.
        if (index >= 0) {
            if (index < (BlenderResources.colorPalette).length) {
                backgroundLayer.setBackgroundColor(BlenderResources.colorPalette[index]);
                BlenderResources.shadowIndex = index;
                BlenderResources.selectedPattern = -1; // Sets pattern selection to none
            }
        }
    }

    /**
     * Unlike setCustomBorderId, this leaves BlenderResources.selectedIndex as it was.
     */
    public void setCustomBorderBitmap(Bitmap bitmap) {
        this.borderLayer.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
    }

    public GridView2(Context context) {
        super(context);
        new ArrayList();
        // The Context must implement TileTapListener, or this cast throws ClassCastException.
        this.listener = ((TileTapListener)context);  // Listen events
        this.setOnTouchListener(this); // Listen touch events
        this.backgroundLayer = new RelativeLayout(this.getContext());
        this.gridLayer = new RelativeLayout(this.getContext());
        this.shadowLayer = new RelativeLayout(this.getContext());
        this.borderLayer = new RelativeLayout(this.getContext());
        // -1 is MATCH_PARENT, so every layer fills this view. Children added later draw on top,
        // giving background, grid, shadow and border from bottom to top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        this.backgroundLayer.setLayoutParams(params);
        this.addView(this.backgroundLayer);
        this.gridLayer.setLayoutParams(params);
        this.addView(this.gridLayer);
        this.shadowLayer.setLayoutParams(params);
        this.addView(this.shadowLayer);
        this.borderLayer.setLayoutParams(params);
        this.addView(this.borderLayer);
        // TapDetector keeps this view as owner so it can reach findTileIndex and listener.
        this.gestureDetector = new GestureDetector(new TapDetector(this));
    }

    /**
     * TapDetector treats a negative result as a point outside every tile.
     */
    public abstract int findTileIndex(Point point);

    public final Bitmap createSnapshot(int width, int height) {
        this.invalidate();
        // Scales the view into the requested size, keeping its aspect: a 320 x 160 view into
        // 1024 x 1024 gives 1024 x 512.
        float scale = Math.min(((float) width) / getWidth(), ((float) height) / getHeight());
        // RGB_565 stores no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(getWidth() * scale), Math.round(getHeight() * scale), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        // Draws this view with all four layers into the scaled canvas.
        draw(canvas);
        return bitmap;
    }

    public abstract void setCornerRadious(float radius);

    public abstract void setGridNumber(int gridNumber);

    public abstract void setLineThickness(float thickness);

    public abstract void setShadowSize(float size);

    public abstract void setTileBitmap(int index, Bitmap bitmap);

    public abstract void selectCell(int first, int second);

    /**
     * onTileTapped is called for a tile that has a bitmap in BlenderResources.bitmaps, and
     * onEmptyTileTapped for a tile whose entry is null.
     */
    public abstract static interface TileTapListener {
        public abstract void onTileTapped(int tileIndex, Point touch);

        public abstract void onEmptyTileTapped(int tileIndex);
    }
}
