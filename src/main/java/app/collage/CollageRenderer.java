/*
 * Camera collage that fills the cells of a CropOverlay one capture at a time. Every frame draws a
 * background; then, for each cell, it sets the viewport to that cell, refits the camera image to
 * it, draws it through a SplitModeFilter and frames it with a rounded border. Each capture except
 * the last reads its cell into a bitmap and a texture tied to that cell's texture unit, then
 * advances captureIndex. The capture on the last cell reads the whole view, hands it to the
 * callback and frees the stored bitmaps. setOperation swaps the layout and effects, and applyParam
 * sets the background and border look.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effect.Effect;
import app.filter.SplitModeFilter;
import app.gl.TextureUtil;
import app.crop.CropOverlay;
import app.listener.CameraOptionListener;
import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.shader.BackgroundRenderer;
import app.shader.BorderRenderer;
import ui.activity.CameraContext;

public final class CollageRenderer extends CameraRenderer {
    public BackgroundRenderer backgroundFilter;
    /**
     * Indexed by cell: captureFrame stores each captured cell's texture id at its captureIndex.
     */
    public int[] bitmapTextures = new int[20];
    public BorderRenderer borderFilter;
    /**
     * Bitmaps of the captured cells in capture order, freed by recycleBitmaps.
     */
    public ArrayList capturedBitmaps = new ArrayList();
    /**
     * Number of cells captured so far, which is also the cell the next capture reads.
     */
    public int captureIndex = 0;
    public CropOverlay collageLayout;
    public SplitModeFilter collageRenderer;
    /**
     * The cell whose rect computeFillLayout fits to; drawFrame sets it before each call.
     */
    public int currentIndex;
    public ArrayList operations = EffectLists.createLevelItems(0);
    public float borderRadius = PrefsStore.instance.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    /**
     * Texture unit for each cell, filled in onSurfaceCreated; slots past those it sets stay 0.
     */
    public int[] textureUnits = new int[20];

    public CollageRenderer(CameraContext context, CameraOptionListener callback) {
        super(context, callback);
    }

    public final void recycleBitmaps() {
        Iterator iterator = this.capturedBitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap b = (Bitmap) iterator.next();
            if (b != null) {
                b.recycle();
            }
        }
        this.capturedBitmaps.clear();
    }

    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        this.backgroundFilter = new BackgroundRenderer();
        this.borderFilter = new BorderRenderer();
        this.collageRenderer = new SplitModeFilter();
        // Set before super, so CameraRenderer keeps this SplitModeFilter and only initializes its
        // buffers.
        this.filter = this.collageRenderer;
        super.onSurfaceCreated(unused, config);
        // With at most 8 texture units, cells 0 to 5 use units 2 to 7; with more, cells 0 to 10
        // use units 7 to 17.
        if (this.maxTextureUnits <= 8) {
            this.textureUnits[0] = 2;
            this.textureUnits[1] = 3;
            this.textureUnits[2] = 4;
            this.textureUnits[3] = 5;
            this.textureUnits[4] = 6;
            this.textureUnits[5] = 7;
            return;
        }
        this.textureUnits[0] = 7;
        this.textureUnits[1] = 8;
        this.textureUnits[2] = 9;
        this.textureUnits[3] = 10;
        this.textureUnits[4] = 11;
        this.textureUnits[5] = 12;
        this.textureUnits[6] = 13;
        this.textureUnits[7] = 14;
        this.textureUnits[8] = 15;
        this.textureUnits[9] = 16;
        this.textureUnits[10] = 17;
    }

    @Override
    public final void drawFrame() {
        GLES20.glClear(16384);
        this.surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
        this.backgroundFilter.draw2();
        // This code treats a rect's right and bottom as the cell's width and height fractions of
        // the view, and its left and top as the origin fractions.
        for (int i = 0; i < this.collageLayout.getCount(); i++) {
            RectF r = this.collageLayout.getRect(i);
            this.currentIndex = i;
            computeFillLayout();
            this.collageRenderer.offsetX = this.offsetX;
            this.collageRenderer.offsetY = this.offsetY;
            this.collageRenderer.textureScaleX = this.fillWidth;
            this.collageRenderer.textureScaleY = this.fillHeight;
            // splitMode is negative for cells already captured, 0 for the cell the next capture
            // takes, and positive for cells after it. With captureIndex 2, cells 0 to 3 get -2,
            // -1, 0 and 1.
            this.collageRenderer.splitMode = i - this.captureIndex;
            this.collageRenderer.splitTextureUnit = this.textureUnits[i];
            float w = r.right * this.width;
            float h = r.bottom * this.height;
            GLES20.glViewport((int) (r.left * this.width), (int) (r.top * this.height), (int) w, (int) h);
            this.collageRenderer.draw2();
            // The shorter side over the longer one goes on the longer axis; the other axis gets 1.
            // For a 540 by 960 pixel cell, width4 is 1 and height4 is 0.5625.
            if (w > h) {
                this.borderFilter.width4 = h / w;
                this.borderFilter.height4 = 1.0f;
            } else {
                this.borderFilter.width4 = 1.0f;
                this.borderFilter.height4 = w / h;
            }
            // The radius is scaled by view width over cell width, so its size relative to the
            // whole view stays the same: 0.02 in a half-width cell becomes 0.04.
            this.borderFilter.radius = (this.borderRadius * this.width) / w;
            this.borderFilter.draw2();
        }
    }

    @Override
    public final void computeFillLayout() {
        // Unlike the parent's version, this runs on every call without checking needsLayout, and
        // it fits to cell currentIndex; an index past the cell count leaves the previous values.
        // Example: on a 1080 by 1920 view, a cell with right 1 and bottom 0.5 is 1080 by 960. With
        // a 1920 by 1080 preview, 1080/960 = 1.125 is at least 1080/1920 = 0.5625, so w =
        // 960·1080/1080 = 960. That gives fillWidth 1, fillHeight 0.5 and offsetY 0.25.
        if (this.currentIndex < this.collageLayout.getCount()) {
            RectF r = this.collageLayout.getRect(this.currentIndex);
            float rectWidth = this.width * r.right;
            float rectHeight = this.height * r.bottom;
            float w;
            float h;
            if (rectHeight >= rectWidth) {
                w = this.previewWidth;
                h = this.previewHeight;
                if (rectHeight / rectWidth >= w / h) {
                    h = rectWidth * w / rectHeight;
                } else {
                    w = rectHeight * h / rectWidth;
                }
            } else {
                h = this.previewHeight;
                w = this.previewWidth;
                if (!(rectWidth / rectHeight >= h / w)) {
                    h = rectWidth * w / rectHeight;
                } else {
                    w = rectHeight * h / rectWidth;
                }
            }
            this.fillWidth = h / this.previewHeight;
            this.fillHeight = w / this.previewWidth;
            this.offsetX = (1.0f - this.fillWidth) / 2.0f;
            this.offsetY = (1.0f - this.fillHeight) / 2.0f;
        }
    }

    @Override
    public void setOperation(final Effect[] items) {
        // items[1] must be a CropOverlay. A different layout drops all captures and restarts at
        // cell 0; the same object keeps them.
        if (items != null && this.collageLayout != items[1]) {
            // This block runs on the caller's thread; the effects and texture rebinding are queued
            // for the GL thread below.
            recycleBitmaps();
            this.captureIndex = 0;
            this.collageLayout = (CropOverlay) items[1];
            this.collageLayout.setScale(PrefsStore.instance.getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f));
            this.collageLayout.reset();
        }
        if (this.collageRenderer != null) {
            queueEvent(new Runnable() {
                @Override
                public final void run() {
                    // On the GL thread, the effects go to the split filter and the fit is redone
                    // for cell currentIndex. Then each non-null captured bitmap's texture is
                    // rebound to the next unit in order, since ix counts only non-null bitmaps.
                    CollageRenderer.this.collageRenderer.setItems(items);
                    CollageRenderer.this.computeFillLayout();
                    int ix = 0;
                    Iterator iterator = CollageRenderer.this.capturedBitmaps.iterator();
                    while (iterator.hasNext()) {
                        Bitmap bitmap = (Bitmap) iterator.next();
                        if (bitmap != null) {
                            GLES20.glActiveTexture(CollageRenderer.this.textureUnits[ix] + 33984);
                            GLES20.glBindTexture(3553, CollageRenderer.this.bitmapTextures[ix]);
                            ix++;
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraGLSV", "surfaceDestroyed Start");
        // Bitmaps are freed before the parent tears down the surface.
        recycleBitmaps();
        super.surfaceDestroyed(holder);
        Log.d("CameraGLSV", "surfaceDestroyed End");
    }

    @Override
    public final void captureFrame() {
        if (this.capturePending) {
            // For a 4-cell layout, captures one to three store cells 0 to 2 and report
            // onCaptured(null) as progress. The fourth reads the whole view, where cell 3 still
            // shows the live camera, and delivers that image.
            if (this.captureIndex != this.collageLayout.getCount() - 1) {
                RectF r = this.collageLayout.getRect(this.captureIndex);
                Bitmap bitmap = BaseGLView.readBitmap((int) (r.left * this.width), (int) (r.top * this.height), (int) (r.right * this.width), (int) (r.bottom * this.height));
                // The texture is loaded into this cell's unit, and its id is kept so setOperation
                // can rebind it later.
                this.bitmapTextures[this.captureIndex] = TextureUtil.loadTexture(this.textureUnits[this.captureIndex] + 33984, bitmap);
                this.capturedBitmaps.add(bitmap);
                this.capturePending = false;
                this.callback.onCaptured(null);
                this.captureIndex++;
                return;
            }
            // Reads the view at its own int size from getWidth and getHeight, then frees the cell
            // bitmaps once the full image has been delivered.
            Bitmap bitmap2 = BaseGLView.readBitmap(0, 0, getWidth(), getHeight());
            this.capturePending = false;
            this.callback.onCaptured(bitmap2);
            recycleBitmaps();
        }
    }

    public String getCurIndexLabel() {
        // With captureIndex 1 and four cells, this returns " 2/4".
        return " " + (this.captureIndex + 1) + "/" + this.collageLayout.getCount();
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    public final void applyParam(final int param) {
        // Until onSurfaceCreated has built backgroundFilter, this call does nothing; high-byte
        // values other than 0 and 1 are also ignored.
        if (this.backgroundFilter != null) {
            // the high byte selects a plain color (0) or an effect from the list (1)
            switch ((param >> 24) & 255) {
                case 0:
                    // A plain color is passed as the whole int, high byte included, and applied on
                    // the calling thread.
                    this.backgroundFilter.setColor(param);
                    this.borderFilter.setColor(param);
                    requestRender();
                    return;
                case 1:
                    // The low 24 bits pick an effect from operations, so 0x01000005 selects entry
                    // 5; both filters receive it on the GL thread.
                    queueEvent(new Runnable() {
                        @Override
                        public final void run() {
                            CollageRenderer.this.backgroundFilter.setItems(new Effect[]{(Effect) CollageRenderer.this.operations.get(param & 16777215)});
                            CollageRenderer.this.borderFilter.setItems(new Effect[]{(Effect) CollageRenderer.this.operations.get(param & 16777215)});
                            CollageRenderer.this.requestRender();
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }
}
