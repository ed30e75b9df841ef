/*
 * Runs a template collage editor on a CollageRenderer2. Layout tiles for the image count are built
 * in the constructor, and the intent's template index picks the starting layout. That layout is
 * applied on the first frame and again on every resize, and grid picks in mode 101 replace it.
 * Taps are routed to the text, cell or sticker menu. Cell selection is cleared before saving and
 * when another target takes over. The background value shares its prefs key with CollageEditor.
 */
package app.collage2;

import app.collage.CollageFileSetter;
import app.collage.CollageRenderer2;
import app.collage.EditorBaseGLView;
import app.camera.PhotoEditorBase;
import app.editor2.BaseEditorActivity;
import com.Lordenia.BlenderPhotoEditor.photo.photolib.CameraBaseActivity;
import app.editor2.PhotoPickerActivity2;
import app.shapes.BaseIcon;
import app.photo.PrefsStore;
import app.text.TextBitmapLayer;
import app.util.MiscUtils;
import app.shapes.ShapeItem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.effect.Effect;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.filter.Overlay;
import app.shader.CollageOverlay;
import editor.menu.BaseEditorMenu;
import editor.menu.CollageBorderMenu;
import editor.menu.FreeCollagePartMenu;

public class LayoutCollageEditor extends PhotoEditorBase {
	public FreeCollagePartMenu collageHelper;
	public CollageBorderMenu bgHelper;
	public BaseIcon selectedLayout;
	public ArrayList layoutList;
	
	@Override
	public final ArrayList buildMenuItems() {
		// Positions 0, 1 and 2 map to ids 101, 102 and 5 in onMenuSelected.
		ArrayList items = new ArrayList();
		items.add(new MenuItem2(
			101, activity.getString(R.string.editor_collage_layout),
			"thumbs/menus/menu_layout.png"));
		items.add(new MenuItem2(
			102, activity.getString(R.string.editor_common_bg),
			"thumbs/menus/menu_border.png"));
		items.add(new MenuItem2(
            5, activity.getString(R.string.editor_common_text),
            "thumbs/menus/menu_text.png"));
		return items;
	}

	@Override
	public final void setTarget(Overlay t) {
		super.setTarget(t);
		CollageRenderer2 renderer = ((CollageRenderer2) canvasView);
		// Resetting the index and calling drawBorderMark happens only when a cell was selected.
		if(renderer.selectedIndex != -1) {
			renderer.selectedIndex = -1;
			renderer.drawBorderMark();
		}
		
		canvasView.requestRender();
	}

	@Override
	public final void initView(EditorBaseGLView v) {
		v = new CollageRenderer2(activity, this);
		super.initView(v);
	}

	@Override
	public final void requestSave() {
		// Cell selection is cleared before the base save runs, so saving starts with no cell
		// selected.
		CollageRenderer2 renderer = ((CollageRenderer2) canvasView);
		if(renderer.selectedIndex != -1) {
			renderer.selectedIndex = -1;
			renderer.drawBorderMark();
		}
		super.requestSave();
	}

	@Override
	public final void onSurfaceReady() {
		super.onSurfaceReady();
		int color = PrefsStore.instance.getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
		canvasView.setBackground(color);
	}

	@Override
	public final void replaceImage(File pickedImage) {
		// A null file is ignored; any other file is queued on the GL thread through
		// CollageFileSetter.
		if(pickedImage != null) {
			CollageRenderer2 renderer = (CollageRenderer2) canvasView;
			renderer.queueEvent(new CollageFileSetter(renderer, pickedImage));
		}
	}

	@Override
	public final void randomizeEffects() {
		int color;
		// Even odds between an option index and a random RGB color.
		if((int) (Math.random()* 2 ) == 1) {
			// the offset marks an index into the background options instead of a color
			color = 0x01000000 + (int) (Math.random() * bgHelper.optionList.size());
		} else {
			Random generator = new Random();
			// The alpha is masked off; for example, argb(0xFF, 0x12, 0x34, 0x56) is stored as
			// 0x123456, below the 0x01000000 offset.
			color = Color.argb(0xFF, generator.nextInt(256), generator.nextInt(256), generator.nextInt(256)) & 0x00FFFFFF;
		}
		PrefsStore.instance.putInt("PREF_COLLAGE_BG_COLOR", color);
		canvasView.setBackground(color);
		canvasView.requestRender();
	}

	public void initPartMenu() {
		// The cast requires the hosting activity to be a PhotoPickerActivity2, otherwise it throws
		// ClassCastException.
		collageHelper = new FreeCollagePartMenu(
				(PhotoPickerActivity2) activity, canvasView, CameraBaseActivity.class, BaseEditorActivity.class);
	}

	@Override
	public final void onItemSelected(Overlay item) {
		// A CollageOverlay goes to collageHelper, which is targeted at once; text and shapes go to
		// their handlers, and anything else goes to this editor. The menu is swapped only when it
		// differs.
		BaseEditorMenu target = this;
		if(item != null) {
			if(item instanceof TextBitmapLayer) {
				target = textHandler;
			} else if(item instanceof CollageOverlay) {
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
	public final void onMenuSelected(int menuId) {
		MenuEntry currentMenu = ((MenuEntry)menuItems.get(menuId));
		hide(null);
		switch(currentMenu.getId()) {
		case 101:
			// After the hide animation, the grid shows layoutList with selectedLayout's position
			// (-1 if absent).
			hide(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					operations = layoutList;
					selectedIndex = operations.indexOf(selectedLayout);
					showGrid(101);
				}
			});
			break;
		case 102:
			if(activeOperation != null)
				activeOperation.closeMenu();
			activeOperation = bgHelper;
			activeOperation.setTarget(null);
			break;
		default:
			super.onMenuSelected(menuId);
		}
	}
	
	public LayoutCollageEditor(BaseEditorActivity activity) {
		super(activity);
		
		initPartMenu();
		bgHelper = new CollageBorderMenu(activity, (CollageRenderer2) canvasView);
		
		Intent intent = activity.getIntent();
		// A missing extra reads as 0; an index past the tiles built for this image count makes get
		// throw.
		int templateIndex = intent.getExtras().getInt("INTENT_TEMPLATE_INDEX");
		layoutList = MiscUtils.createPrimaryTiles(imageFiles.size());
		selectedLayout = (BaseIcon) layoutList.get(templateIndex);
	}

	/**
	 * The chosen template is applied only once the first frame is reached.
	 */
	@Override
	public final void onFirstFrame() {
		((CollageRenderer2) canvasView).setCollage(selectedLayout);
	}

	/**
	 * The cells' mask is drawn at the canvas's size, so a new size draws it again.
	 */
	@Override
	public final void onSurfaceResized() {
		super.onSurfaceResized();
		((CollageRenderer2) canvasView).setCollage(selectedLayout);
	}
	@Override
	public final void onItemSelected(int index) {
		// Only mode 101 acts. selectedLayout is updated so that resizes and the layout grid reuse
		// the pick.
		selectedIndex = index;
		updateSelection(false);
		Effect item = (Effect) operations.get(index);
		switch(mode) {
		case 101:
			selectedLayout = (BaseIcon)item;
			((CollageRenderer2) canvasView).setCollage((BaseIcon)item);
			canvasView.requestRender();
			break;
		}
	}
		
}
