/*
 * Renders a grid or split collage in which each cell is an image item drawn in its own GL
 * viewport, placed from the SplitLayout's rects. Each rect holds left and top as fractions of the
 * view, and width and height as fractions in its right and bottom fields; drawFrame, findItemAt
 * and item sizing all read them that way. Item i belongs to rect i, so items must not outnumber
 * rects. Border width doubles as the layout's gap, and curIndex marks the selected cell, -1 for
 * none.
 */
package app.collage;

import android.graphics.RectF;

import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.effect.Effect;
import app.filter.ImageItem;
import app.filter.Overlay;
import app.listener.CameraOptionListener;
import app.shader.BackgroundRenderer;
import app.shader.BorderRenderer;
import app.shader.CollagePartState;
import app.touch.MultiTouchController.TouchPoint;
import collage.layout.GridLayout;
import collage.layout.SplitLayout;
import java.io.File;
import java.util.Collections;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import ui.activity.EditorActivity;

import static android.opengl.GLES20.*;

public final class LayoutRenderer extends EditorBaseGLView
{
    public BackgroundRenderer maskShader;
    public SplitLayout layout;
    /**
     * Both are fractions of the view width, read from preferences with a default of 0.02.
     */
    public float borderWidth,borderRadius;
    public BorderRenderer borderShader;
    /**
     * Index of the selected cell, -1 for none; findItemAt resets it on every call.
     */
    public int curIndex;
	public LayoutRenderer(EditorActivity context, CameraOptionListener listener) {
		super(context,listener);
        borderWidth = PrefsStore.instance.getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        borderRadius = PrefsStore.instance.getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
        // Starts as a single-cell grid until setLayout replaces it.
        layout = new GridLayout(new int[]{1});
        this.operations = EffectLists.createLevelItems(0);
        curIndex = -1;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		int[] values = new int[1];
        glGetIntegerv(GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
        maxTextureUnits = values[0];
        textLayerCount = 1;
        // Two shape layers are added only when there are more than eight texture units; state, 3
        // or 2, is the first id given to added images.
        if(maxTextureUnits>8) {
            shapeLayerCount = 2;
            state = 3;
        }
        else
        {
            state = 2;
        }
        borderShader = new BorderRenderer();
        maskShader = new BackgroundRenderer();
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

		// each cell is drawn into its own viewport, taken from the layout's relative rects
		for (int i = 0; i < items.size(); i++)
		{
			CollagePartState item = (CollagePartState) items.get(i);
			RectF rect = layout.rects[i];
			// A rect of (0.5, 0, 0.5, 1) in an 800 by 600 view gives a viewport at x 400, y 0,
			// sized 400 by 600.
			int left = (int) (rect.left * width);
			int top = (int) (rect.top * height);
			float cw = rect.right * width;
			float ch = rect.bottom * height;

            // Cells of zero or negative size are skipped and get no viewport.
            if (cw <= 0 || ch <= 0) continue;

            glViewport(left, top, (int) cw, (int) ch);
            // Each cell is filled with its item's color, then its image, then the border on top.
            maskShader.setColor(item.color);
            maskShader.draw2();
            item.draw2();
			// The border is corrected for the cell's aspect: a 200 by 100 cell gives width4 1 and
			// height4 0.5.
			if(cw>ch) {
                borderShader.height4 = ch / cw;
                borderShader.width4 = 1f;
            }
			else
            {
                borderShader.height4 = 1f;
                borderShader.width4 = cw/ch;
            }
            // The radius is rescaled from view width to cell width: radius 0.02 in an 800-pixel
            // view over a 400-pixel cell gives 0.04, so corners keep the same pixel size.
            borderShader.radius = borderRadius *width / cw;
            borderShader.draw2();
		}
		// frame around the selected cell, slightly larger than the cell itself
		if(!capturePending&&curIndex>=0)
        {
            RectF rect = layout.rects[curIndex];
            int left = (int) (rect.left * width);
            int top = (int) (rect.top * height);
            float cw = rect.right * width;
            float ch = rect.bottom * height;
            if (cw <= 0 || ch <= 0) return;
            // The viewport grows by 10 pixels on every side so that the 10-pixel frame lies around
            // the cell.
            glViewport(left - 10, top - 10, (int) cw + 20, (int) ch + 20);
            // Every transform field is set explicitly so that the frame covers the cell with no
            // pan, scale or rotation.
            itemRenderer.viewHeight = height;
            itemRenderer.viewWidth = width;
            itemRenderer.width = cw;
            itemRenderer.height = ch;
            itemRenderer.positionX = 0;
            itemRenderer.positionY = 0;
            itemRenderer.scaleX = 1f;
            itemRenderer.scaleY = 1f;
            itemRenderer.rotation = 0f;
            itemRenderer.userScaleX = itemRenderer.userScaleY = 1f;
            itemRenderer.setBorderSize(10f);
            itemRenderer.draw2();
        }
	}

	@Override
	public Overlay findItemAt(TouchPoint point)
	{
	    // Text and shape overlays win over cells; a cell is looked up only when neither is hit.
	    curIndex = -1;
		Overlay overlay = textManager.findOverlayAt(point);
		if (overlay == null && shapeManager != null) {
			overlay = shapeManager.findOverlayAt(point);
		}
		if(overlay==null)
        {
            // touch position relative to the view, y measured from the bottom
            float tx = (float) point.x/width;
            // Touch y counts from the top and GL viewports count from the bottom, hence the flip:
            // y 150 in a 600-high view gives 0.75.
            float ty = 1f-(float) point.y/height;
            for (int i=0;i<layout.rects.length;i++)
            {
                RectF rect = layout.rects[i];
                // Strict bounds mean a touch on an edge or inside a gap hits no cell; where rects
                // overlap, the last match wins.
                if(rect.left<tx&&rect.left+rect.right>tx&&rect.top<ty&&rect.top+rect.bottom>ty)
                {
                    curIndex = i;
                }
            }
            if(curIndex>=0)
            {
                overlay = items.get(curIndex);
            }
        }
        if (overlay != selectedItem)
        {
            selectedItem = overlay;
            // The new cell index goes to the item before the callback runs, and a render is
            // requested only when the selection changes.
            if(overlay instanceof CollagePartState)
            {
                ((CollagePartState) overlay).index = curIndex;
            }
            callback.onItemSelected(overlay);
            requestRender();
        }
		return overlay;
	}

	/**
	 * On the queued event, file i becomes a CollagePartState sized to rect i with id state plus i;
	 * a null file gives an item with no path. filter always ends up as the first item.
	 */
	@Override
	public void addImageFiles(final File[] files)
	{
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				if (files != null)
				{
					for (int i = 0; i < files.length; i++)
					{
						File file = files[i];
						String path = file != null ? file.getAbsolutePath() : null;

						int id = state + i;
						RectF clipRect = layout.rects[i];
						CollagePartState item = new CollagePartState((int) (width * clipRect.right), (int) (height * clipRect.bottom), id, path);
						items.add(item);
						filter = (ImageItem) items.get(0);
					}
				}
			}
		});
	}

	public void updateOverlaySizes()
	{
		// Resizes only when the item and rect counts match, so a layout with a different cell
		// count leaves the sizes alone.
		if (items != null && items.size() == layout.rects.length)
		{
			for (int i = 0; i < layout.rects.length; i++)
			{
				Overlay item = items.get(i);
				RectF rect = layout.rects[i];
				item.setViewSize((int) (width * rect.right), (int) (height * rect.bottom));
			}
		}
	}

	public void invalidateOverlays()
	{
		if (items != null)
		{
			for (Overlay item : items)
			{
				CollagePartState collageItem = (CollagePartState) item;
				// firstLayout is raised on each item before its applyPosition call.
				collageItem.firstLayout = true;
				collageItem.applyPosition();
			}
		}
	}

	@Override
	public void onSelectionChanged()
	{

	}

	@Override
	public void swapItems(int a, int b)
	{
		// After the swap, refreshItems resizes each item to its new rect and reloads it, since the
		// two cells may differ in size.
		Collections.swap(items, a, b);
        refreshItems();
    }

	@Override
	public void onTransformEnd(Object item, TouchPoint point)
	{

	}

	@Override
	public void refreshItems()
	{
		// On the queued event, each item is resized to its rect in order and reloaded, and then
		// the callback is told that the items are loaded.
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				int i = 0;
				for (Overlay item : items)
				{
					RectF clipRect = layout.rects[i++];
					item.setViewSize((int) (width * clipRect.right), (int) (height * clipRect.bottom));
					item.loadTexture();
				}
				callback.onItemsLoaded();
			}
		});
	}

	@Override
	public Overlay hitTest(TouchPoint point)
	{
		return findItemAt(point);
	}


	/**
	 * The border width is the layout's gap, so reset recomputes the rects, which the next render
	 * picks up.
	 */
	public void setBorderWidth(float value)
	{
		borderWidth = value;
		layout.gap = value;
		layout.reset();
	}
	public void setBorderRadius(float value)
	{
		borderRadius = value;
	}

	/**
	 * The new layout takes the current border width as its gap before reset, so switching layouts
	 * keeps the border.
	 */
	public void setLayout(Effect layout)
	{
		this.layout = (SplitLayout)layout;
        this.layout .gap = borderWidth;
        this.layout.reset();
	}

	public float getBorderWidth()
	{
		return borderWidth;
	}
	public float getBorderRadius()
	{
		return borderRadius;
	}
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
	public void setCurIndex(int index)
	{
		curIndex = index;
	}
    // the top byte selects a plain color (0) or a background effect from the list (1)
    @Override
    public void setBackground(final int value) {
		int type = (value>>24)&0xFF;
		// Type 0 passes the whole value as the color of both the background and the border and
		// renders at once; types other than 0 and 1 change nothing.
		if(type == 0) {
			backgroundRenderer.setColor(value);
			borderShader.setColor(value);
			requestRender();
		}
		else if(type == 1) {
			queueEvent(new Runnable() {
				@Override
				public void run() {
					try {
						// The low 24 bits index operations: 0x01000003 picks item 3 for both the
						// background and the border.
						backgroundRenderer.setItems(new Effect[]{(Effect) operations.get(value&0xFFFFFF)});
						borderShader.setItems(new Effect[]{(Effect) operations.get(value&0xFFFFFF)});
						requestRender();
					}catch (Exception ignored){}
				}
			});
		}
    }
}
