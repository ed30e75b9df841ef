/*
 * Photo editor whose renderer draws each frame through an offscreen framebuffer. The screen is
 * cleared and given the background. Then the framebuffer is bound and receives the background and
 * every image item, and its color texture, held on texture unit 7, is drawn back to the screen as
 * an image item. The framebuffer is rebuilt on every surface size change. Image files are added on
 * the GL thread. A touch selects text first, then a shape, then the first image.
 */
package app.collage2;

import app.camera.PhotoEditorBase;
import app.collage.EditorBaseGLView;
import app.editor2.BaseEditorActivity;
import app.gl.TextureUtil;
import app.listener.CameraOptionListener;
import app.filter.ImageItem;
import app.filter.Overlay;
import app.filter.PathImageItem;
import app.touch.MultiTouchController.TouchPoint;

import android.util.Log;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class FboGLView extends PhotoEditorBase {
	
	public FboGLView(BaseEditorActivity activity) {
		super(activity);
	}

	@Override
	public final void initView(EditorBaseGLView v) {
		// The passed view is replaced by an FboRenderer before base setup.
		v = new FboRenderer((BaseEditorActivity) activity, this);
		super.initView(v);
	}
	
	public final class FboRenderer extends EditorBaseGLView {
		public IntBuffer framebufferIds;
		public ClearingFramebuffer framebuffer;
		
		public FboRenderer(BaseEditorActivity activity, CameraOptionListener listener) {
			super(activity, listener);
			textLayerCount = 8;
		}
		
		@Override
		public final Overlay hitTest(TouchPoint point) {
			return findItemAt(point);
		}
		
		@Override
		public final void addImageFiles(File[] files) {
			queueEvent(new Runnable(){
				@Override
				public final void run() {
					// This runs on the GL thread via queueEvent, and a null array adds nothing.
					if (files == null) 
						return;
					// For example, the first seven files get indices 0 to 6, and the eighth file
					// (count 7) gets 8.
					for(File file:files) {
						// The current item count becomes the new item's index, skipping unit seven
						// used by the offscreen target, so indices follow insertion order.
						Overlay item = new PathImageItem(file.getAbsolutePath(), 0,
								(int)width, (int) height, items.size() < 7 ? items.size() : items.size() + 1, 1);
						items.add(item);
					}
				};
			});
		}
		
		@Override
		public final void onSurfaceChanged(GL10 gl, int width, int height) {
			super.onSurfaceChanged(gl, width, height);
			// The on-screen quad is resized to match the new surface.
			framebuffer = new ClearingFramebuffer((int) width, (int) height);
			
			// The previous framebuffer object is deleted before a new one is generated, so each
			// resize leaves only one.
			if(framebufferIds != null)
				glDeleteFramebuffers(1, framebufferIds);
			
			// offscreen target texture lives on texture unit 7
			glActiveTexture(GL_TEXTURE7);
			int texId = TextureUtil.createTexture(width, height, GL_RGBA);
			framebufferIds = IntBuffer.allocate(1);
			glGenFramebuffers( 1, framebufferIds);
			glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds.get(0));
			glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texId, 0); 
			
			// The status is only logged; setup and drawing go on either way.
			int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
			Log.d("EditorGLSV", (status == GL_FRAMEBUFFER_COMPLETE ) 
				? "FBO setup successfully. " 
				: "Error to setup FBO. ");
		}
		
		@Override
		public final Overlay findItemAt(TouchPoint point) {
		
			Overlay found = null;
			found = textManager.findOverlayAt(point);
			
			if(found == null && shapeManager != null)
				found = shapeManager.findOverlayAt(point);
			// Falls back to the first image item, so items must hold at least one entry when a
			// touch arrives. The callback and a render fire only when the selection changes.
			if(found == null) {
				found = (Overlay) items.get(0);
			}
			if(found != selectedItem) {
				selectedItem = found;
				callback.onItemSelected( selectedItem);
				requestRender();
			}
			return found;
		}

		@Override
		public final void drawFrame() {
			// Order matters. ClearingFramebuffer.draw2 rebinds framebuffer 0 before drawing, so
			// only the final quad lands on screen, over the background drawn first.
			glViewport(0, 0, (int)width, (int) height);
			glClear(GL_COLOR_BUFFER_BIT);
			backgroundRenderer.draw2();
			
			// render the scene into the offscreen framebuffer
			glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds.get(0));
			
			glClear(GL_COLOR_BUFFER_BIT);
			backgroundRenderer.draw2();
			
			for (Overlay item: (ArrayList<Overlay>) items){
				item.draw2();
			}
			
			framebuffer.positionX = 0;
			framebuffer.positionY = 0;
			framebuffer.scaleX = 1;
			framebuffer.scaleY = 1;
			framebuffer.draw2();
		}
		
		// draws the offscreen texture to the screen framebuffer
		public final class ClearingFramebuffer extends ImageItem {
			/**
			 * The empty path and texture unit 7 match the offscreen color attachment created in
			 * onSurfaceChanged.
			 */
			public ClearingFramebuffer(int width, int height) {
				super("", 0, width, height, 7, 1);
			}
			@Override
			public final void draw2() {
				glBindFramebuffer(GL_FRAMEBUFFER, 0);
				super.draw2();
			}
		}
	}
	
}
