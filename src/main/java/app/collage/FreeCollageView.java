/*
 * Free-form collage editor: image sprites are composited into an offscreen framebuffer, which
 * canvasItem then draws to the view. drawFrame first paints the background on screen. Inside the
 * framebuffer it draws the background again and every overlay in list order, with a selection
 * frame around selectedItem, and finally it draws canvasItem. addImageFiles, refreshItems and both
 * setters queue their work on the GL thread. onSurfaceCreated sets texture-unit and numbering
 * values from the device limit before the parent's setup, and creates the selection shader after
 * it.
 */
package app.collage;

import android.opengl.GLES20;
import android.util.Log;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effect.Effect;
import app.filter.ImageItem;
import app.filter.Overlay;
import app.listener.CameraOptionListener;
import app.photo.EffectLists;
import app.shader.BorderMaskShader;
import app.shader.RandomBitmapSprite;
import ui.activity.EditorActivity;

public final class FreeCollageView extends FboGLView {
    public BorderMaskShader compositeFilter;

    public void setBgOperation(final Effect[] bgOperations) {
        Log.d("CollageEditorFGLSV", "setOperation: ");
        this.queueEvent(new Runnable() {
            @Override
            public final void run() {
                FreeCollageView.this.canvasItem.setItems(bgOperations);
                FreeCollageView.this.requestRender();
            }
        });
    }

    @Override
    public final void drawFrame() {
        GLES20.glViewport(0, 0, (int)this.width, (int)this.height);
        GLES20.glClear(16384);
        this.backgroundRenderer.draw2();
        // Drawing goes into the offscreen framebuffer until binding 0 below sends output back to
        // the view. List order sets the stacking, with later items on top.
        GLES20.glBindFramebuffer(36160, this.framebufferId.get(0));
        GLES20.glClear(16384);
        this.backgroundRenderer.draw2();
        for (int i = 0; i < this.items.size(); ++i) {
            final Overlay overlay = (Overlay) this.items.get(i);
            overlay.draw2();
            // The selection frame is skipped while a capture is pending, so the captured image has
            // none.
            if (!this.capturePending) {
                final Overlay selectedItem = this.selectedItem;
                if (selectedItem == overlay) {
                    final BorderMaskShader compositeFilter = this.compositeFilter;
                    compositeFilter.viewHeight = this.height;
                    compositeFilter.viewWidth = this.width;
                    compositeFilter.positionX = selectedItem.positionX;
                    compositeFilter.positionY = selectedItem.positionY;
                    compositeFilter.userScaleX = selectedItem.userScaleX;
                    compositeFilter.userScaleY = selectedItem.userScaleY;
                    compositeFilter.rotation = selectedItem.rotation;
                    compositeFilter.scaleX = selectedItem.scaleX;
                    compositeFilter.scaleY = selectedItem.scaleY;
                    compositeFilter.width = selectedItem.width;
                    compositeFilter.height = selectedItem.height;
                    // The frame thickness is 10 over the item's scaled size on each axis: an item
                    // 200 wide at userScaleX 0.5 gives width3 = 10/100 = 0.1.
                    compositeFilter.width3 = 10.0f / (selectedItem.width * selectedItem.userScaleX);
                    compositeFilter.height3 = 10.0f / (selectedItem.height * selectedItem.userScaleY);
                    compositeFilter.draw2();
                }
            }
        }
        GLES20.glBindFramebuffer(36160, 0);
        // canvasItem draws the composited result, using the effects given through setBgOperation.
        this.canvasItem.draw2();
    }

    @Override
    public void setOperation(final Effect[] items) {
        Log.d("CollageEditorFGLSV", "setOperation: ");
        this.queueEvent(new Runnable() {
            @Override
            public final void run() {
                // The same effect array goes to every item.
                for (int i = 0; i < FreeCollageView.this.items.size(); ++i) {
                    ((ImageItem) FreeCollageView.this.items.get(i)).setItems(items);
                }
                FreeCollageView.this.requestRender();
            }
        });
    }

    public FreeCollageView(final EditorActivity editorActivity, final CameraOptionListener cameraOptionListener) {
        super(editorActivity, cameraOptionListener);
        this.operations = EffectLists.createLevelItems(0);
    }

    @Override
    public final void addImageFiles(final File[] array) {
        this.queueEvent(new Runnable() {
            @Override
            public final void run() {
                // A null array does nothing, but a null entry still adds a sprite, with a null
                // path. Sprite numbers start at the list size plus state: with state 4 and an
                // empty list, two files get 4 and 5. filter ends up as the first item.
                if (array != null) {
                    for (int i = 0; i < array.length; ++i) {
                        final File file = array[i];
                        String absolutePath = null;
                        if (file != null) {
                            absolutePath = file.getAbsolutePath();
                        }
                        final RandomBitmapSprite sprite = new RandomBitmapSprite((int)FreeCollageView.this.width, (int)FreeCollageView.this.height, FreeCollageView.this.items.size() + FreeCollageView.this.state, absolutePath);
                        FreeCollageView.this.items.add(sprite);
                        FreeCollageView.this.filter = (ImageItem) FreeCollageView.this.items.get(0);
                    }
                }
            }
        });
    }

    @Override
    public final void refreshItems() {
        this.queueEvent(new Runnable() {
            @Override
            public final void run() {
                for (final Object item : FreeCollageView.this.items) {
                    final Overlay overlay = (Overlay) item;
                    // Each overlay is resized to the current view and its texture reloaded;
                    // onItemsLoaded fires once, after all of them.
                    overlay.setViewSize((int)FreeCollageView.this.width, (int)FreeCollageView.this.height);
                    overlay.loadTexture();
                }
                FreeCollageView.this.callback.onItemsLoaded();
            }
        });
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        // Reads the texture-unit limit itself, so textureUnit and state are set before
        // super.onSurfaceCreated runs. At most 8 units gives textureUnit 3 and state 4 and leaves
        // textLayerCount and shapeLayerCount unchanged. More units gives 7, 9, 10 and 11.
        final IntBuffer allocate = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(34930, allocate);
        this.maxTextureUnits = allocate.get(0);
        if (this.maxTextureUnits <= 8) {
            this.textureUnit = 3;
            this.state = 4;
        }
        else {
            this.textureUnit = 7;
            this.textLayerCount = 9;
            this.shapeLayerCount = 10;
            this.state = 11;
        }
        super.onSurfaceCreated(gl10, eglConfig);
        // Built after the parent's setup, so the selection frame in drawFrame needs
        // onSurfaceCreated to have run.
        this.compositeFilter = new BorderMaskShader();
    }
}
