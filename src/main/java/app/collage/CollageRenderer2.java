/*
 * Renders a collage whose cells come from a mask that the BaseIcon draws into a one-byte-per-pixel
 * bitmap. The bitmap is uploaded to the stencil shader, which in drawFrame writes each cell's
 * number into the stencil buffer; each cell is then filled with gray, its item's color and its
 * image wherever the stencil matches. The same mask, copied into maskBuffer, maps touches to cells
 * in findItemAt. setCollage must have run before drawing or hit testing, and mask changes are
 * applied on queued events.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import app.photo.PrefsStore;
import app.photo.EffectLists;
import app.filter.Overlay;
import app.listener.CameraOptionListener;
import app.shader.BackgroundRenderer;
import app.shader.CollageOverlay;
import app.shader.StencilRenderer;
import app.shapes.BaseIcon;
import app.touch.MultiTouchController.TouchPoint;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import ui.activity.EditorActivity;

import static android.opengl.GLES20.*;

public final class CollageRenderer2 extends EditorBaseGLView
{
    /**
     * Assigned at once by setCollage; its mask is drawn later, on the queued event.
     */
    public BaseIcon collage;
    public BackgroundRenderer collageShader;
    public StencilRenderer stencilShader;
    /**
     * Index of the selected cell in items, -1 for none; it is also the cell that collage.drawMark
     * marks in the mask.
     */
    public int selectedIndex;
    /**
     * Number of cells, read from collage.getCount in setCollage; drawFrame stamps and fills cells
     * 1 to this count.
     */
    public int collageCount;
    public float borderWidth;
    public int stencilCount;
	/**
	 * Mask bytes copied from the bitmap only in setCollage; findItemAt reads them, so the buffer
	 * is null until that event has run.
	 */
	public ByteBuffer maskBuffer;
	public Bitmap maskBitmap;

	public Canvas maskCanvas;
	public CollageRenderer2(EditorActivity context, CameraOptionListener listener) {
		super(context,listener);
        borderWidth = PrefsStore.instance.getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        this.operations = EffectLists.createLevelItems(0);
        selectedIndex = -1;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		int[] values = new int[1];
        // Shape layers are set only when there are more than eight texture units. state, 5 or 4,
        // is the first id given to added images, and all of these are assigned before the base
        // onSurfaceCreated runs.
        glGetIntegerv(GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
        maxTextureUnits = values[0];
        textLayerCount = 1;
        stencilCount = 2;
        if(maxTextureUnits>8) {
            shapeLayerCount = 4;
            state = 5;
        }
        else
        {
            state = 4;
        }
        stencilShader = new StencilRenderer(stencilCount);
        collageShader = new BackgroundRenderer();
        super.onSurfaceCreated(gl, config);
	}

	@Override
	public void drawFrame()
	{
		int w = (int) width;
		int h = (int) height;
		glViewport(0, 0, w, h);
		glClear(GL_COLOR_BUFFER_BIT);
        backgroundRenderer.draw2();
        // The stencil is cleared to 0, so pixels outside every cell keep 0 and match no cell
        // number in the second pass.
        glEnable(GL_STENCIL_TEST);
        glClearStencil(0);
        glClear(GL_STENCIL_BUFFER_BIT);

        // first pass: write each cell's number into the stencil buffer only
        glColorMask(false, false, false, false);
        glDepthMask(false);

        // Cell i is stamped with stencil value i, and the shader's value is i over 256, so cell 3
        // uses 3/256.
        for (int i = 1; i <= collageCount; i++) {
            glStencilFunc(GL_ALWAYS, i, -1);
            glStencilOp(GL_REPLACE, GL_REPLACE, GL_REPLACE);
            stencilShader.value = (i * 1.0f) / 256.0f;
            stencilShader.draw2();
        }
        // The selection mark gets stencil value 10 and is written after the cells, so it replaces
        // them where it covers; it is skipped while capturePending is set.
        if(selectedIndex!=-1&&!capturePending) {
            glStencilFunc(GL_ALWAYS, 10, -1);
            glStencilOp(GL_REPLACE, GL_REPLACE, GL_REPLACE);
            stencilShader.value = (10 * 1.0f) / 256.0f;
            stencilShader.draw2();
        }

        glColorMask(true, true, true, true);
        glDepthMask(true);

        // second pass: draw each cell where the stencil holds its number
        for (int i = 1; i <= collageCount; i++) {
            glStencilFunc(GL_EQUAL, i, -1);
            glStencilOp(GL_KEEP, GL_KEEP, GL_KEEP);
            // Each cell is first filled gray, then with its item's color and image if an item
            // exists; with collageCount 3 and two items, cell 3 stays gray.
            collageShader.setColor(Color.GRAY);
            collageShader.draw2();
            int index = i-1;
            if(index<items.size())
            {
                // Cell i shows items[i-1], so swapItems changes which cell an image appears in.
                CollageOverlay item = (CollageOverlay) items.get(index);
                collageShader.setColor(item.color);
                collageShader.draw2();
                if(item.getPath()!=null) {
                    item.draw2();
                }
            }
        }
        if(selectedIndex!=-1&&!capturePending) {
            glStencilFunc(GL_EQUAL, 10, -1);
            glStencilOp(GL_KEEP, GL_KEEP, GL_KEEP);
            collageShader.setColor(Color.RED);
            collageShader.draw2();
        }
        // Stencil testing is turned off so that later drawing is not clipped by the cells.
        glDisable(GL_STENCIL_TEST);
	}

	@Override
	public Overlay findItemAt(TouchPoint point)
	{
		// Text and shape overlays take priority over cells; picking one clears any cell selection
		// and redraws the mask without the mark.
		Overlay overlay = textManager.findOverlayAt(point);
		if (overlay == null && shapeManager != null) {
			overlay = shapeManager.findOverlayAt(point);
		}
		if(overlay!=null)
        {
            if(selectedIndex!=-1)
            {
                selectedIndex = -1;
                drawBorderMark();
            }
        }
        else
        {
            // the mask holds one byte per pixel: the cell's number starting at 1, 0 for none
            int x = (int) point.x;
            int y = (int) point.y;
            // A touch at (10, 2) in a 100-pixel-wide view reads byte 210; a byte of 0 gives index
            // -1, which clears the selection.
            int pos = y*((int) width) + x;
            int index = (maskBuffer.get(pos)&0xFF)-1;
            if(index>=0&&index<items.size()) {
                overlay = items.get(index);
                if(selectedIndex!=index)
                {
                    selectedIndex = index;
                    drawBorderMark();
                }
            }
            else if(selectedIndex!=-1)
            {
                selectedIndex = -1;
                drawBorderMark();
            }
        }
		if (overlay != selectedItem) {
            selectedItem = overlay;
            // The selected cell index is passed to a CollageOverlay before the callback runs, and
            // a render is requested only when the selection changed.
            if(overlay instanceof CollageOverlay)
            {
                ((CollageOverlay) overlay).index = selectedIndex;
            }
            callback.onItemSelected(overlay);
            requestRender();
        }
		return overlay;
	}

	@Override
	public void addImageFiles(final File[] files) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						File file = files[i];
						String path = file != null ? file.getAbsolutePath() : null;

						int id = state + i;
						CollageOverlay overlay = new CollageOverlay((int) width, (int) height, id, path);
						items.add(overlay);
					}
				}
			}
		});
	}

	@Override
	public void swapItems(int a, int b)
	{
		// Only the list order changes; drawFrame then shows each item in its new cell.
		Collections.swap(items, a, b);
	}

	@Override
	public Overlay hitTest(TouchPoint point)
	{
		return findItemAt(point);
	}



	public float getBorderWidth()
	{
		return borderWidth;
	}

	/**
	 * Counts items with no image path, that is, cells still waiting for an image.
	 */
	public int getNumOfEmptyOverlays()
	{
		int num = 0;
		for (Overlay overlay : items)
		{
			if (overlay.getPath() == null)
			{
				num++;
			}
		}
		return num;
	}

	/**
	 * Assigns the collage at once. On a queued event it then builds an ALPHA_8 mask the size of
	 * the view, uploads it to the stencil shader, copies it into maskBuffer for hit testing and
	 * reads the cell count.
	 */
	public void setCollage(final BaseIcon collage)
    {
        this.collage = collage;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) width;
                int h = (int) height;
                maskBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ALPHA_8);
				maskBitmap.setHasAlpha(true);
                maskCanvas = new Canvas(maskBitmap);
                // Border width and size are set before drawTo so that the mask matches the view;
                // the mark is drawn on top afterward.
                collage.setBorderWidth(borderWidth);
                collage.setSize(w,h);
                collage.drawTo(maskCanvas);
                if(selectedIndex!=-1)
                    collage.drawMark(maskCanvas, selectedIndex);
                stencilShader.setViewSize(w, h);
                stencilShader.bitmap = maskBitmap;
                stencilShader.loadTexture();
                // w times h bytes matches the one-byte-per-pixel bitmap; 100 by 50 gives 5000
                // bytes.
                maskBuffer = ByteBuffer.allocate(w * h);
                maskBitmap.copyPixelsToBuffer(maskBuffer);
                collageCount = collage.getCount();
            }
        });
    }

	/**
	 * Redraws the mask, with the mark if a cell is selected, and reloads the stencil texture. It
	 * reuses the bitmap and canvas from setCollage, so that must have run first, and it leaves
	 * maskBuffer as it was.
	 */
	public void drawBorderMark() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				int w = (int) width;
				int h = (int) height;
				Log.d("CollageSGLSV", "drawBorderMark-> width:" + w + " height:" + h);
				collage.drawTo(maskCanvas);
				if(selectedIndex!=-1)
					collage.drawMark(maskCanvas, selectedIndex);
				stencilShader.setViewSize(w, h);
				stencilShader.bitmap = maskBitmap;
				stencilShader.loadTexture();
				requestRender();
			}
		});
	}
}
