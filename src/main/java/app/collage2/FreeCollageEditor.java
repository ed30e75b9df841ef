/*
 * Runs a free-form collage editor on a FreeCollageView, where picked images are appended rather
 * than swapped into cells. A foreground frame index and a background value are kept in prefs. Once
 * the surface is ready, the view's texture unit limit sets both the image cap and the menu set.
 * Above 8 units, effect, text and sticker entries are added and up to limit-11 images are kept.
 * Otherwise up to limit-4 are kept and currentEffect becomes a PlaceholderShape. The background is
 * then reapplied from prefs and bgHelper's selected frame.
 */
package app.collage2;

import app.collage.EditorBaseGLView;
import app.collage.FreeCollageView;
import app.camera.PhotoEditorBase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.util.Log;

import app.shape.PlaceholderShape;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.shader.RandomBitmapSprite;

import app.effect.Effect;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.filter.Overlay;
import editor.menu.BaseEditorMenu;
import editor.menu.FreeCollageBgMenu;
import editor.menu.OverlayActionMenu;
import app.text.TextBitmapLayer;
import app.shapes.ShapeItem;
import app.photo.PrefsStore;
import app.editor2.BaseEditorActivity;

public class FreeCollageEditor extends PhotoEditorBase {
	public FreeCollageBgMenu bgHelper;
	public OverlayActionMenu frameHelper;


	public FreeCollageEditor(BaseEditorActivity activity) {
		super(activity);
		
		// With no images, bgHelper and frameHelper stay null; onSurfaceReady checks bgHelper
		// before using it.
		if(imageFiles.size() == 0) return;
		bgHelper = new FreeCollageBgMenu(activity, (FreeCollageView) canvasView);
		frameHelper = new OverlayActionMenu(activity, canvasView);
		// The stored position (default 6) picks from frameList; onItemSelected writes it back
		// while in mode 2.
		currentFrame = (Effect) frameList.get(PrefsStore.instance.getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
	}

	@Override
	public final void initView(EditorBaseGLView v) {
		v = new FreeCollageView(activity, this);
		super.initView(v);
	}
	
	@Override
	public final void replaceImage(File pickedImage) {
		Log.d("PhotoEditorBaseHelper", "changeImage");
		// A null imageFiles or a null pick is ignored. Otherwise the file is added to both the
		// list and the canvas, and nothing is replaced.
		if(imageFiles == null || pickedImage == null) {
			return;
		}
		imageFiles.add( pickedImage);
		canvasView.addImageFiles(new File[] { pickedImage });
	}
	
	@Override
	public final void onItemSelected(Overlay item) {
		// Routes by item type: text goes to textHandler, a RandomBitmapSprite to frameHelper, a
		// shape to stickerHandler, and anything else to this editor. The chosen menu is hidden
		// first, then swapped in only if it differs from the active one.
		BaseEditorMenu target = this;
		if(item != null) {
			if(item instanceof TextBitmapLayer) {
				target = textHandler;
			} else if(item instanceof RandomBitmapSprite) {
				target = frameHelper;
			} else if(item instanceof ShapeItem) {
				target = stickerHandler;
			}
		}
		target.hide(null);
		activeOperation.target = item;
		if(activeOperation != target) {
			activeOperation.closeMenu();
			activeOperation = target;
			target.setTarget(item);
		}
	}

	@Override
	public final void randomizeEffects() {
		hide(null);
		int color;
		// Even odds between storing an option index and a random RGB color.
		if((int) (Math.random()* 2 ) == 1) {
			// the offset marks an index into the background options instead of a color
			color = 0x01000000 + (int) (Math.random() * bgHelper.colorOptions.size());
		} else {
			Random generator = new Random();
			// Masking the alpha keeps plain colors below the 0x01000000 offset; for example,
			// argb(0xFF, 0x12, 0x34, 0x56) becomes 0x123456.
			color = Color.argb(0xFF, generator.nextInt(256), generator.nextInt(256), generator.nextInt(256)) & 0x00FFFFFF;
		}
		PrefsStore.instance.putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
		
		bgHelper.freeCollageView.setBackground(color);
		Effect fr = (Effect) bgHelper.pickRandomFrame(new List[] {bgHelper.frameList});
		// Stored as selectedFrame so onSurfaceReady reapplies the same frame.
		bgHelper.selectedFrame = fr;
		bgHelper.freeCollageView.setBgOperation(new Effect[] {fr});
	}

	@Override
	public final void onSurfaceReady() {
		int itemCount = imageFiles.size();
		int limit = canvasView.getMaxTextureUnits();
		
		// For example, a limit of 16 keeps up to 5 images and adds three menus, while a limit of 8
		// keeps up to 4.
		if(limit > 8) {
			// buildMenuItems returns 2 entries, so the three are added once; later calls see 5 and
			// skip.
			if(menuItems.size() == 2) {
				menuItems.add(new MenuItem2(
					1, activity.getString(R.string.editor_common_effect),
					"thumbs/menus/menu_effect.png"));
				menuItems.add(new MenuItem2(
					5, activity.getString(R.string.editor_common_text),
					"thumbs/menus/menu_text.png"));
				menuItems.add(new MenuItem2(9, activity.getString(
						R.string.editor_common_sticker),
						"thumbs/menus/menu_sticker.png"));
				operations = menuItems;
				// The top menu is redrawn on the UI thread through runOnUiThread.
				activity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						showTopMenu();
					}
				});
			}
			if (itemCount >  limit - 11 ) {
				imageFiles = imageFiles.subList(0, limit - 11);
			}
		} else{
			if (itemCount >  limit - 4 ) {
				imageFiles = imageFiles.subList(0, limit - 4);
			}
		
			currentEffect = new PlaceholderShape();
		}
		super.onSurfaceReady();
		if(bgHelper != null) {
			int color = PrefsStore.instance.getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
			bgHelper.freeCollageView.setBackground(color);
			bgHelper.freeCollageView.setBgOperation(new Effect[] {bgHelper.selectedFrame});
		}
		applyOperations();
	}
	
	@Override
	public final void onMenuSelected(int menuId) {
		MenuEntry currentMenu = ((MenuEntry)menuItems.get(menuId));
		switch(currentMenu.getId()) {
		// After the hide animation, the grid shows frameList with the current frame's position (-1
		// if absent) selected.
		case 2:
			hide(new AnimatorListenerAdapter(){
				@Override
				public void onAnimationEnd(Animator animation) {
					operations = frameList;
					selectedIndex = frameList.indexOf(currentFrame);
					showGrid(2);
				}
			});
			break;
		case 102:
			hide(null);
			if(activeOperation != null)
				activeOperation.closeMenu();
			activeOperation = bgHelper;
			activeOperation.setTarget(null);

			break;
		default:
			super.onMenuSelected(menuId);
		}
	}
	
	@Override
	public final void onItemSelected(int index) {
		// Only frame picks (mode 2) are persisted, before base handling applies them.
		if(mode == 2)
			PrefsStore.instance.putInt("PREF_FREE_COLLAGE_FG_FRAME", index);
		super.onItemSelected(index);
	}

	@Override
	public final ArrayList buildMenuItems() {
		// Positions 0 and 1 are border/background and frame; entries added in onSurfaceReady take
		// positions 2 to 4.
		ArrayList items = new ArrayList();
		items.add(new MenuItem2(
			102, activity.getString(R.string.editor_collage_border_bg),
			"thumbs/menus/menu_border.png"));
		items.add(new MenuItem2(
				2, activity.getString(R.string.editor_common_frame),
				"thumbs/menus/menu_frame.png"));
		return items;
	}
	
}
