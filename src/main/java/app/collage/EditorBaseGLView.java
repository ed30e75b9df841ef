/*
 * Renders an editor canvas with OpenGL ES 2.0, redrawing only on request. Each frame draws a
 * background, then a list of image items, then text and shape overlays held by two managers.
 * Touches go to a multi-touch controller, which calls back here to hit-test and transform the
 * selected overlay. Work that needs the GL context is queued with queueEvent so it runs on the
 * render thread. Surface creation rebuilds buffers and textures for every item and overlay. A
 * resize sets up the text atlas, reloads the items, and sets up the shape atlas only when more
 * than eight texture units exist.
 */
package app.collage;

import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import app.photo.EffectLists;
import app.text.FontAssetLoader;
import app.text.TextBitmapLayer;
import app.effect.Effect;
import app.filter.ImageItem;
import app.filter.Overlay;
import app.listener.CameraOptionListener;
import app.shader.BackgroundRenderer;
import app.shader.ItemRenderer;
import app.shapes.ShapeItem;
import app.touch.MultiTouchController;
import shape.ShapeManager;
import ui.activity.EditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EditorBaseGLView extends BaseGLView implements MultiTouchController.MultiTouchListener {
    public FontAssetLoader textManager;
    public ShapeManager shapeManager;
    public ItemRenderer itemRenderer;
    public BackgroundRenderer backgroundRenderer;
    public Overlay selectedItem;
    public MultiTouchController touchController = new MultiTouchController(this);
    public ArrayList<Overlay> items = new ArrayList<Overlay>();
    public MultiTouchController.TouchPoint touchPoint = new MultiTouchController.TouchPoint();
    /**
     * Bit value 2 makes applyTransform use separate x and y scales. The default 1 leaves that bit
     * clear, so one uniform scale is used.
     */
    public int touchFlags = 1;
    /**
     * Passed to FontAssetLoader only when the text manager is first built, so changing it once the
     * manager exists has no effect.
     */
    public int textLayerCount = 7;
    public int shapeLayerCount = 8;
    public int state = 0;
    /**
     * Background effects, indexed by the low 24 bits of a type-1 value given to setBackground.
     */
    public ArrayList operations = EffectLists.createLevelItems(0);
    // the text and sticker atlases are this many times the surface size
    public float renderScale = 1.0f;

    /**
     * Builds the text manager once and reuses it after that. Each call reallocates its atlas for
     * the current width and height and lays its overlays out again, so it must run after those
     * fields hold the surface size.
     */
    public final void initTextManager() {
        if (textManager == null) {
            textManager = new FontAssetLoader(getContext(), textLayerCount);
        }
        textManager.allocate((int) width, (int) height, renderScale);
        textManager.layoutOverlays();
    }

    /**
     * Queued to the GL thread because loadTexture needs the GL context. Each item gets the current
     * view size before its texture is reloaded. The callback fires once, after the loop, even when
     * the list is empty.
     */
    public void refreshItems() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Object item: items) {
                    Overlay imageItem = (Overlay) item;
                    imageItem.setViewSize((int) width, (int) height);
                    imageItem.loadTexture();
                }
                callback.onItemsLoaded();
            }
        });
    }

    /**
     * Items are drawn in list order, so later items cover earlier ones. Text and shape overlays
     * are drawn by onPreCapture and onPostProcess, not here.
     */
    @Override
    public void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);

        backgroundRenderer.draw2();
        for (Object item: items) {
            Overlay imageItem = (Overlay) item;
            imageItem.draw2();

        }
    }

    /**
     * Draws every text overlay, and returns at once while no text manager exists. The selection
     * frame is drawn only while capturePending is false.
     */
    @Override
    public final void onPreCapture() {
        if (textManager == null)
            return;

        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
        for (Object overlay: textManager.overlays) {
            Overlay item = (Overlay) overlay;
            item.draw2();
        }

        if (!capturePending) {
            Overlay targetItem = selectedItem;
            if (targetItem != null && targetItem instanceof TextBitmapLayer) {
                // Draw the selection frame over the selected text
                itemRenderer.viewHeight = this.height;
                itemRenderer.viewWidth = this.width;
                itemRenderer.positionX = targetItem.positionX;
                itemRenderer.positionY = targetItem.positionY;
                itemRenderer.scaleX = targetItem.scaleX;
                itemRenderer.scaleY = targetItem.scaleY;
                itemRenderer.rotation = targetItem.rotation;
                itemRenderer.userScaleX = targetItem.userScaleX;
                itemRenderer.userScaleY = targetItem.userScaleY;
                // The renderer shares the item's matrix array by reference rather than holding its
                // own copy.
                itemRenderer.modelMatrix = targetItem.modelMatrix;
                itemRenderer.width = targetItem.width;
                itemRenderer.height = targetItem.height;
                itemRenderer.setBorderSize(10f);
                itemRenderer.draw2();
            }
        }
    }

    /**
     * Same steps as onPreCapture, applied to shape overlays and a selected ShapeItem. It does
     * nothing until shapeManager exists, which only onSurfaceChanged creates, and only with more
     * than eight texture units.
     */
    @Override
    public final void onPostProcess() {
        if (shapeManager == null) {
            return;
        }

        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
        for (Object overlay: shapeManager.overlays) {
            Overlay item = (Overlay) overlay;
            item.draw2();
        }

        if (!capturePending) {
            Overlay targetItem = selectedItem;
            if (targetItem != null && targetItem instanceof ShapeItem) {
                // Draw the selection frame over the selected shape
                itemRenderer.viewHeight = this.height;
                itemRenderer.viewWidth = this.width;
                itemRenderer.positionX = targetItem.positionX;
                itemRenderer.positionY = targetItem.positionY;
                itemRenderer.scaleX = targetItem.scaleX;
                itemRenderer.scaleY = targetItem.scaleY;
                itemRenderer.rotation = targetItem.rotation;
                itemRenderer.userScaleX = targetItem.userScaleX;
                itemRenderer.userScaleY = targetItem.userScaleY;
                itemRenderer.modelMatrix = targetItem.modelMatrix;
                itemRenderer.width = targetItem.width;
                itemRenderer.height = targetItem.height;
                itemRenderer.setBorderSize(10f);
                itemRenderer.draw2();
            }
        }
    }

    /**
     * Hit order is text overlays first, then shapes, then items. textManager must already exist
     * here. The callback and a redraw happen only when the selection actually changes, so a miss
     * clears the selection once to null.
     */
    public Overlay findItemAt(MultiTouchController.TouchPoint touchPoint) {

        Overlay overlay = textManager.findOverlayAt(touchPoint);
        if (overlay == null && shapeManager != null) {
            overlay = shapeManager.findOverlayAt(touchPoint);
       }

        if (overlay == null) {
            int n = items.size();

            // Walks the list from the end, so the item drawn last, on top, wins when items
            // overlap.
            while (--n >= 0) {
                Overlay item = (Overlay) items.get(n);

                // Item bounds use a centre origin. On a 1080x1920 view, a touch at (540, 960)
                // becomes (0, 0), and one at (0, 0) becomes (-540, -960).
                float p = touchPoint.x - this.width / 2;
                float q = touchPoint.y - this.height / 2;
                if (p >= item.left && p <= item.right && q >= item.top && q <= item.bottom) {
                    overlay = item;
                    break;
                }
            }
        }
        if (overlay != selectedItem) {
            selectedItem = overlay;
            callback.onItemSelected(selectedItem);
            requestRender();
        }

        return overlay;
    }

    /**
     * Empty hook run by onTransformEnd; subclasses may override it.
     */
    public void onSelectionChanged() {

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return touchController.onTouchEvent(event);
    }

    @Override
    public Overlay hitTest(MultiTouchController.TouchPoint point) {
        return findItemAt(point);
    }

    @Override
    public boolean onTransform(Object item, MultiTouchController.TouchParams params, MultiTouchController.TouchPoint point) {
        return applyTransform((Overlay) item, params, point);
    }

    /**
     * First copies the controller's point into this.touchPoint, field by field, then turns params
     * into a move. Scale falls back to 1 and angle to 0 when params lacks them. The callback hears
     * of every call, but a redraw is requested only when moveTo reports a change.
     */
    public boolean applyTransform(Overlay item, MultiTouchController.TouchParams params, MultiTouchController.TouchPoint point) {
        boolean changed = false;
        MultiTouchController.TouchPoint lastPoint = this.touchPoint;
        MultiTouchController.TouchPoint newPoint = point;
        lastPoint.pointerCount = newPoint.pointerCount;
        // Only the first pointerCount slots are copied; higher slots keep their earlier values.
        for (int i = 0; i < lastPoint.pointerCount; i++) {
            lastPoint.xs[i] = newPoint.xs[i];
            lastPoint.ys[i] = newPoint.ys[i];
            lastPoint.pressures[i] = newPoint.pressures[i];
            lastPoint.pointerIds[i] = newPoint.pointerIds[i];
        }
        lastPoint.x = newPoint.x;
        lastPoint.y = newPoint.y;
        lastPoint.pressure = newPoint.pressure;
        lastPoint.deltaX = newPoint.deltaX;
        lastPoint.deltaY = newPoint.deltaY;
        lastPoint.spanSquared = newPoint.spanSquared;
        lastPoint.span = newPoint.span;
        lastPoint.angle = newPoint.angle;
        lastPoint.down = newPoint.down;
        lastPoint.multiTouch = newPoint.multiTouch;
        lastPoint.spanSquaredReady = newPoint.spanSquaredReady;
        lastPoint.spanReady = newPoint.spanReady;
        lastPoint.angleReady = newPoint.angleReady;
        int flags = this.touchFlags;
        int pointNum = this.touchPoint.pointerCount;


        float dX = params.posX;
        float dY = params.posY;
        // With flag bit 2 set, hasScaleXY true, scaleX 1.5 and scaleY 0.8, this gives pivotX 1.5
        // and pivotY 0.8. With the default flags 1, hasScale true and scale 1.2, both become 1.2.
        float pivotX = ((flags & 2) != 0) ? (params.hasScaleXY ? params.scaleX : 1) : (params.hasScale ? params.scale : 1);
        float pivotY = ((flags & 2) != 0) ? (params.hasScaleXY ? params.scaleY : 1) : (params.hasScale ? params.scale : 1);
        float degree = params.hasAngle ? params.angle : 0f;

        if (item.moveTo(dX, dY, pivotX, pivotY, degree, pointNum)) {
            changed = true;
        }
        callback.onItemTransformed();
        if (changed) {
            requestRender();
        }

        return changed;
    }

    @Override
    public void onTransformEnd(Object item, MultiTouchController.TouchPoint point) {
        onSelectionChanged();
    }

    /**
     * Both renderers are recreated, and every item, text overlay and shape overlay rebuilds its
     * buffers and reloads its texture. Each element of these lists must be an ImageItem, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        // Back faces are culled, so any quad drawn with reversed winding does not appear.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending, so overlays with transparent pixels show what was drawn below
        // them.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        backgroundRenderer = new BackgroundRenderer();
        itemRenderer = new ItemRenderer();

        for (Object item1 : items) {

            ((ImageItem) item1).initBuffers();
            ((ImageItem) item1).loadTexture();
        }

        if (textManager != null) {
            for (Object item1 : textManager.overlays) {
                ((ImageItem) item1).initBuffers();
                ((ImageItem) item1).loadTexture();
            }
        }

        if (shapeManager != null) {
            for (Object item1 : shapeManager.overlays) {
                ((ImageItem) item1).initBuffers();
                ((ImageItem) item1).loadTexture();
            }
        }

        callback.onSurfaceReady();

    }

    /**
     * Ignores non-square sizes when a square surface is required. Otherwise the base class handles
     * the resize first. Then the callback, the text atlas, the item reload and the shape atlas
     * follow in that order, all sized from this view's width and height fields.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (!(isSquareSurfaceRequired() && width != height))
        {
            super.onSurfaceChanged(gl, width, height);
            callback.onSurfaceResized();
            initTextManager();
            refreshItems();
            // With eight or fewer texture units, shapeManager stays null. Shape drawing,
            // hit-testing and surface rebuilds then skip shapes.
            if (maxTextureUnits > 8) {
                if (shapeManager == null) {
                    shapeManager = new ShapeManager(getContext(), shapeLayerCount);
                }
                shapeManager.allocate((int) this.width, (int) this.height, renderScale);
                shapeManager.layoutOverlays();
            }
            requestRender();
        }
    }

    /**
     * False: an editor canvas takes each size it is given, and its editor's onSurfaceResized then
     * fits it to its ratio (1:1, Adjust the photo's), whose size comes next.
     */
    public boolean isSquareSurfaceRequired() {
        return false;
    }

    /**
     * Adds one ImageItem per file on the GL thread, passing each its list position through
     * items.size(). A null or empty array changes nothing, and filter is left as it was.
     */
    public void addImageFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null && files.length > 0) {
                    int len = files.length;
                    for (int i = 0; i < len; ++i) {
                        ImageItem item = new ImageItem(files[i].getAbsolutePath(), 0, (int) width, (int) height,
                            items.size(), 1);
                        items.add(item);
                    }
                    // Index 0 becomes the main item even when files were appended to existing
                    // items.
                    filter = (ImageItem) items.get(0);

                }
            }
        });
    }


    /**
     * Effects go to the main item that addImageFiles chose. The call is dropped if no image has
     * been added yet or effects is null.
     */
    public void setOperation(final Effect[] effects) {
        Log.d("EditorBaseGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null && effects != null) {
                    filter.setItems(effects);
                    requestRender();
                }
            }
        });
    }

    /**
     * Swaps the two items' draw order and hit-test priority. It runs on the caller's thread, not
     * through queueEvent. An out-of-range index throws IndexOutOfBoundsException.
     */
    public void swapItems(int first, int second) {
        Collections.swap(items, first, second);
    }

    /**
     * The top byte picks the kind: 0 sets a plain colour at once, 1 queues a background effect,
     * and any other value is ignored. For example, 0x01000003 has type 1 and uses
     * operations.get(3), while 0x00FF8800 has type 0 and is passed whole to setColor.
     */
    public void setBackground(final int color) {
        int type = ((color >> 24) & 0xFF);
        if (type == 0) {
            backgroundRenderer.setColor(color);
            requestRender();
            return;
        }

        if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The low 24 bits hold the index of the background effect
                    backgroundRenderer.setItems(new Effect[]{(Effect) operations.get(color & 0xFFFFFF)});
                    requestRender();
                }
            });
        }
    }


    /**
     * Asks for an ES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil
     * buffer. Redraws happen only on requestRender, so each state change above asks for one.
     */
    public EditorBaseGLView(EditorActivity activity, CameraOptionListener listener) {
        super(activity, listener);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
