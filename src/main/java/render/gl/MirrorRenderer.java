/*
 * Draws one image across a grid of cells whose row and column counts come from the current
 * MirrorEffect, and lets a drag on empty space shift the image's offset. drawFrame() recomputes
 * the layout lazily whenever needsLayout is set. The flag is set when images are added, when the
 * surface size changes or when a different MirrorEffect arrives. Hit testing prefers text
 * overlays, then shapes, and otherwise picks backgroundSprite and records the current offsets,
 * which applyTransform() then moves by the touch delta. Offsets are kept between zero and the
 * slack left by the scale.
 */
package render.gl;

import app.listener.CameraOptionListener;
import app.collage.EditorBaseGLView;

import android.opengl.GLES20;
import android.util.Log;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import app.effect.Effect;

import app.filter.ImageItem;
import app.filter.Overlay;

import app.mirror.MirrorEffect;

import app.touch.MultiTouchController;

import ui.activity.EditorActivity;

public final class MirrorRenderer extends EditorBaseGLView {
    /**
     * Offsets and scales are fractions of the texture. frameWidth and frameHeight hold the column
     * and row counts, and dragStartX and dragStartY are the offsets at the moment the background
     * was hit.
     */
    public float imageWidth, imageHeight, frameWidth, frameHeight,
            scaleX, scaleY, offsetX, offsetY, maxOffsetX, maxOffsetY,
            dragStartX, dragStartY;
    public PlaceholderSprite backgroundSprite;
    public MirrorEffect mirrorOperation;
    public boolean needsLayout;

    @Override
    public final void drawFrame() {
        GLES20.glClearColor(1f, 1f, 1f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (filter == null) return;

        // Layout waits until the image has a nonzero size; until then needsLayout stays set, and
        // the layout is retried on the next frame.
        if (needsLayout) {
            imageHeight = filter.height;
            imageWidth = filter.width;
            if (imageWidth != 0 && imageHeight != 0) {
                frameHeight = mirrorOperation.getRows();
                frameWidth = mirrorOperation.getCols();
                // wRatio and hRatio are one cell's width and height in view pixels. For an 800x600
                // view with 2 columns and 1 row they are 400 and 600, and a 1000x500 image takes
                // the first else branch, giving fitWidth 400 and fitHeight 800.
                float wRatio = width / frameWidth;
                float hRatio = height / frameHeight;
                // fit the image into one mirror cell, keeping its aspect ratio
                float fitWidth, fitHeight;
                if (hRatio >= wRatio)
                    if (hRatio / wRatio >= imageWidth / imageHeight) {
                        fitWidth = imageHeight * hRatio / imageWidth;
                        fitHeight = hRatio;
                    } else {
                        fitHeight = imageWidth * wRatio / imageHeight;
                        fitWidth = wRatio;
                    }
                else if (wRatio / hRatio > imageHeight / imageWidth) {
                    fitHeight = imageWidth * wRatio / imageHeight;
                    fitWidth = wRatio;
                } else {
                    fitWidth = imageHeight * hRatio / imageWidth;
                    fitHeight = hRatio;
                }
                // In that example scaleX is 1 and scaleY is 0.75, so offsetY starts at 0.125 and
                // may range from 0 to 0.25.
                scaleX = wRatio / fitWidth;
                scaleY = hRatio / fitHeight;
                offsetX = (1 - scaleX) / 2;
                offsetY = (1 - scaleY) / 2;
                maxOffsetX = (1 - scaleX);
                maxOffsetY = (1 - scaleY);
                clampOffset();
                needsLayout = false;
                Log.d("MirrorGLSV", "sX: " + offsetX + " sY:" + offsetY + " fW:" + scaleX + " fH:" + scaleY);
            }
        }

        // The cell scale is multiplied by the column and row counts before it reaches the filter;
        // with 2 columns and scaleX 1, textureScaleX is 2.
        filter.offsetX = offsetX;
        filter.offsetY = offsetY;
        filter.textureScaleY = scaleY * frameHeight;
        filter.textureScaleX = scaleX * frameWidth;
        filter.draw2();
    }

    @Override
    public final boolean applyTransform(Overlay item, MultiTouchController.TouchParams params, MultiTouchController.TouchPoint point) {
        if (item == backgroundSprite) {
            // The touch delta is divided by the view size to match the fractional offsets, added
            // to the offset saved at hit time, and then clamped.
            offsetX = params.deltaX / width + dragStartX;
            offsetY = params.deltaY / height + dragStartY;
            clampOffset();
            requestRender();
        } else super.applyTransform(item, params, point);
        return true;
    }

    public MirrorRenderer(EditorActivity guiActivity, CameraOptionListener listener) {
        super(guiActivity, listener);
        backgroundSprite = new PlaceholderSprite();
    }

    @Override
    public final void addImageFiles(final File[] bitmaps) {
        // Item creation is deferred through queueEvent. A null entry ends the whole run, so filter
        // and needsLayout are left untouched.
        queueEvent(new Runnable() {
            @Override
            public final void run() {
                for (int index = 0; index < bitmaps.length; index++) {
                    File bitmap = bitmaps[index];
                    if (bitmap == null) return;
                    String absolutePath = bitmap.getAbsolutePath();
                    final ImageItem sprite = new ImageItem((int) MirrorRenderer.this.width, (int) MirrorRenderer.this.height, index, absolutePath);
                    MirrorRenderer.this.items.add(sprite);
                }
                MirrorRenderer.this.filter = (ImageItem) MirrorRenderer.this.items.get(0);
                needsLayout = true;
            }
        });
    }

    // Hit test all items in scene and get the first one that is hit
    @Override
    public final Overlay findItemAt(MultiTouchController.TouchPoint point) {
        Overlay item;
        // The empty statements only keep the assignment made inside each condition.
        if ((item = this.textManager.findOverlayAt(point)) != null) ;
        else if ((this.shapeManager != null) && (item = this.shapeManager.findOverlayAt(point)) != null) ;
        else {
            item = backgroundSprite;
            dragStartX = offsetX;
            dragStartY = offsetY;
        }
        // The callback and the redraw happen only when the selection changes.
        if (item != selectedItem) {
            selectedItem = item;
            this.callback.onItemSelected(item);
            requestRender();
        }
        return item;
    }

    @Override
    public final boolean onTransform(final Object item, final MultiTouchController.TouchParams touchParams, final MultiTouchController.TouchPoint touchPoint) {
        return this.applyTransform((Overlay) item, touchParams, touchPoint);
    }

    @Override
    public final boolean isCameraPreview() {
        return false;
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // The flag is set before delegating, so the next frame recomputes the fit with the new
        // size.
        needsLayout = true;
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void setOperation(Effect[] effectOperation) {
        for (Effect operation : effectOperation)
            if (operation instanceof MirrorEffect) {
                // Only a MirrorEffect other than the current one forces a relayout; the same
                // instance is skipped and the loop goes on.
                if (mirrorOperation == null || mirrorOperation != operation) {
                    needsLayout = true;
                    mirrorOperation = (MirrorEffect) operation;
                    break;
                }
            }
        super.setOperation(effectOperation);
    }

    @Override
    public final Overlay hitTest(final MultiTouchController.TouchPoint touchPoint) {
        return this.findItemAt(touchPoint);
    }

    /**
     * The lower bound is checked last. So when the scale exceeds 1 and maxOffsetX is negative, for
     * example -0.2, offsetX ends at 0.
     */
    public final void clampOffset() {
        if (offsetX > maxOffsetX) offsetX = maxOffsetX;
        if (offsetX < 0) offsetX = 0;
        if (offsetY > maxOffsetY) offsetY = maxOffsetY;
        if (offsetY < 0) offsetY = 0;
    }
}
