/*
 * Runs a grid-layout collage editor on top of the shared photo editor base, using a LayoutRenderer
 * as its GL canvas. When the surface is ready, it trims the image list to fit the view's texture
 * unit limit and builds layout tiles for the images it keeps. It then applies a layout, reusing
 * one already chosen. Menu entry 101 opens the layout grid, 102 opens the border and background
 * menu, and other entries go to the base class. Tapped items are routed by type to the text,
 * collage-cell or sticker menu. The background value is stored under a shared prefs key, read back
 * on surface ready and rewritten by randomizing.
 */
package app.collage2;

import app.collage.EditorBaseGLView;
import app.collage.LayoutFileSetter;
import app.collage.LayoutRenderer;
import app.camera.PhotoEditorBase;
import app.editor2.BaseEditorActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBaseActivity;
import app.editor2.GridEditorActivity;
import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.text.TextBitmapLayer;
import app.util.MiscUtils;
import app.shapes.ShapeItem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.effect.Effect;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.ratio.RatioEffect;
import app.filter.Overlay;
import app.shader.CollagePartState;
import editor.menu.BaseEditorMenu;
import editor.menu.CollageBgMenu;
import editor.menu.CollagePartMenu;

public class CollageEditor extends PhotoEditorBase {
	public LayoutRenderer collageView;
	public CollagePartMenu collageHelper;
	/**
	 * Read from the optional intent extra; reset to 0 in onSurfaceReady when it points past the
	 * tiles generated for the kept images.
	 */
	public int templateIndex;
	public Effect currentLayout;
	public CollageBgMenu overlayHelper;
	/**
	 * Raw list of Effect tiles, rebuilt in onSurfaceReady for the current image count and shown as
	 * the grid for menu 101.
	 */
	public ArrayList layoutList;
	
	@Override
	public final void onSurfaceReady() {
		
		int limit = collageView.getMaxTextureUnits();
		// Keeps three texture units free; for example a limit of 10 allows at most 7 images.
		if(imageFiles.size() > limit -3 ) {
			imageFiles = imageFiles.subList(0, limit -3);
		}
		// Built after the trim, so the tiles match the number of images actually kept.
		layoutList = MiscUtils.createSecondaryTiles( imageFiles.size());
		
		// A layout is picked only when none is set yet, so one chosen earlier by randomizing or
		// from the grid is kept if this runs again.
		if(currentLayout == null) {
			if(templateIndex >= layoutList.size()) {
				templateIndex = 0;
			}
			currentLayout = (Effect) layoutList.get(templateIndex);
			collageView.setLayout(currentLayout);
		}
		super.onSurfaceReady();
		int color = PrefsStore.instance.getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
		collageView.setBackground(color);
	}
	
	@Override
	public final int getHighlightColorRes() {
		return R.color.Col_top;
	}
	
	@Override
	public final void replaceImage(File pickedImage) {
		// A null file is ignored, and so is any pick made while no cell is selected (curIndex is
		// -1 or out of range); otherwise the file is handed to the GL thread through queueEvent.
		if(pickedImage == null) return;	
		LayoutRenderer view = collageView;
		int index = view.curIndex;
		if(index >= 0 && index < view.items.size()) {
			view.queueEvent(new LayoutFileSetter(view, pickedImage));
		}
	}

	public CollageEditor(BaseEditorActivity activity) {
		super(activity);
		// With no images the constructor stops here, leaving collageHelper and overlayHelper null.
		if(imageFiles.size() == 0) return;
		
		// Without the extra, templateIndex stays 0.
		if(activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
			templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
		}
		 
		initPartMenu();
		overlayHelper = new CollageBgMenu(activity, collageView);
		
	}
	
	public void initPartMenu() {
		collageHelper = new CollagePartMenu(
				(GridEditorActivity) activity, collageView, CameraBaseActivity.class, BaseEditorActivity.class);
	}
	
	@Override
	public final void setTarget(Overlay t) {
		super.setTarget(t);
		// Setting the cell index to -1 deselects any collage cell when another target takes over,
		// so replaceImage ignores picks until a cell is chosen again.
		collageView.setCurIndex( -1);
		collageView.requestRender();
	}
	
	@Override
	public final void onItemSelected(Overlay item) {
		// Routes by item type: a text layer goes to textHandler, a collage cell to collageHelper
		// (which is targeted at once), and a shape to stickerHandler. Null or any other type falls
		// to this editor. The active operation always receives the item, but it is closed and
		// swapped only when the chosen menu differs.
		BaseEditorMenu target = this;
		if(item != null) {
			if(item instanceof TextBitmapLayer) {
				target = textHandler;
			} else if(item instanceof CollagePartState) {
				target = collageHelper;
				collageHelper.setTarget( item);
			} else if(item instanceof ShapeItem) {
				target = stickerHandler;
			}
		}
		activeOperation.target = item;
		if(activeOperation != target) {
			activeOperation.closeMenu();
			activeOperation = target;
			target.setTarget(item);
		}
	}

	@Override
	public final void randomizeEffects() {
		currentLayout = (Effect) pickRandomFrame(new List[] {layoutList});
		collageView.setLayout(currentLayout);
		collageView.updateOverlaySizes();
		collageView.invalidateOverlays();
		
		int color;
		// (int)(Math.random()*2) yields 0 or 1 with even odds, so half the time an option index is
		// stored and half the time a random RGB color.
		if((int) (Math.random()* 2 ) == 1) {
			// the offset marks an index into the background options instead of a color
			color = 0x01000000 + (int) (Math.random() * overlayHelper.optionList.size());
		} else {
			Random generator = new Random();
			// The alpha byte is masked off, so a plain color stays below 0x01000000 and never
			// reads as the offset form. For example, argb(0xFF, 0x12, 0x34, 0x56) is stored as
			// 0x123456.
			color = Color.argb(0xFF, generator.nextInt(256), generator.nextInt(256), generator.nextInt(256)) & 0x00FFFFFF;
		}
		PrefsStore.instance.putInt("PREF_COLLAGE_BG_COLOR", color);
		collageView.setBackground(color);
		collageView.requestRender();
	}
	
	@Override
	public final void onMenuSelected(int menuId) {
		// menuId is a position in menuItems, while the switch matches the entry's own id (101, 102
		// or 5).
		final MenuEntry currentMenu = ((MenuEntry)menuItems.get(menuId));
		hide(null);
		switch(currentMenu.getId()) {
		case 102:
			if(activeOperation != null)
				activeOperation.closeMenu();
			activeOperation = overlayHelper;
			activeOperation.setTarget(null);
			
			break;
		case 101:
			// The grid is filled only after the hide animation ends. operations points at
			// layoutList and selectedIndex at the current layout (-1 if absent) before
			// showGrid(101).
			hide(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					operations = layoutList;
					selectedIndex = operations.indexOf(currentLayout);
					showGrid(101);
				}
			});
			break;
		default:
			super.onMenuSelected(menuId);
		}
	}

	@Override
	public final void initView(EditorBaseGLView v) {
		// The passed view is ignored; a LayoutRenderer is created and kept in collageView before
		// the base class sets it up.
		collageView = new LayoutRenderer(activity, this);
		super.initView(collageView);
	}

	@Override
	public final ArrayList buildMenuItems() {
		// The order fixes the positions that onMenuSelected receives: 0 for layout, 1 for border
		// and background, 2 for text.
		ArrayList items = new ArrayList();
		items.add(new MenuItem2(
			101, activity.getString(R.string.editor_collage_layout),
			"thumbs/menus/menu_layout.png"));
		items.add(new MenuItem2(
			102,  activity.getString( R.string.editor_collage_border_bg),
			"thumbs/menus/menu_border.png"));
		items.add(new MenuItem2(
            5, activity.getString(R.string.editor_common_text),
            "thumbs/menus/menu_text.png"));
		return items;
	}
	
	@Override
	public final void onItemSelected(final int index) {
		
		selectedIndex = index;
		updateSelection(false);
			Effect item = (Effect) operations.get(index);
			// In mode 3 the picked entry must be a RatioEffect, and the canvas is refitted to its
			// ratio. In mode 101 the layout is swapped, overlays are refreshed and a render is
			// requested. Other modes only update the selection.
			switch(mode) {
			case 3:
				float ratio =  ((RatioEffect)item).getRatio();
				EffectLists.fitLayoutToRatio(activity, collageView, ratio);
				break;
			case 101:
				currentLayout = (Effect) operations.get(index);
				collageView.setLayout(currentLayout);
				collageView.updateOverlaySizes();
				collageView.invalidateOverlays();
				collageView.requestRender();
				break;
			}
		}
}
