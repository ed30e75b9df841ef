/*
 * Edits a picture made of a shape drawn over a background fill on a ShapeGLView. The chosen shape
 * and fill are kept in PrefsStore: the constructor restores the shape, randomizeEffects picks and
 * stores new ones, and applyOperations rebuilds the background effect from the stored fill and
 * hands background and shape to the canvas. The menu routes ids 101 and 102 to the shape and
 * background menus and every other id to the base editor.
 */
package app.camera;

import android.graphics.Color;

import com.Lordenia.BlenderPhotoEditor.R;

import app.collage.EditorBaseGLView;
import app.collage.ShapeGLView;
import app.photo.PrefsStore;
import editor.menu.BaseEditorMenu;
import editor.menu.ShapeCategoryMenu;
import editor.menu.ShapeMenu;
import app.effect.Effect;
import app.filter.Overlay;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import ui.activity.EditorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShapeEditor extends PhotoEditorBase {

	public ShapeCategoryMenu shapeLists;
	public ShapeMenu backgroundLists;

	public Effect backgroundOp;
	
	public ShapeEditor(EditorActivity activity) {
		super(activity);
		
		// Both casts here and later rely on canvasView already being the ShapeGLView that initView
		// creates.
		shapeLists = new ShapeCategoryMenu(activity, canvasView, this);
		backgroundLists = new ShapeMenu(activity, (ShapeGLView)canvasView, this);
		
		// the stored id is category * 1000 + item index
		int id = PrefsStore.instance.getInt("PREF_SHAPE_ID", 0);
		// Example: a stored 2005 gives category 2, the cool list, and item 5; categories 4 and
		// above fall to the flower list.
		int category_number = (int) id / 1000;
		int item_number = id % 1000;
		List l = null;
		
		switch (category_number) {
			case 0:
				l = shapeLists.basicItems;
				break;
			case 1:
				l = shapeLists.heartItems;
				break;
			case 2:
				l = shapeLists.coolItems;
				break;
			case 3:
				l = shapeLists.animalItems;
				break;
			default:
				l = shapeLists.flowerItems;
		}

		shapeOp = null;
		// An item index beyond the list, or a missing list, falls back to the first basic shape.
		if (l != null && l.size() > item_number)
			shapeOp = (Effect) l.get(item_number);
		if (shapeOp == null)
			shapeOp = (Effect) shapeLists.basicItems.get(0);		
				
	}
		
	public Effect shapeOp;
		
	@Override
	public final void randomizeEffects() {
		hide(null);

		Effect op = null;
		int color = 0;
		
		// Chosen with even odds; when true the fill is a random pattern rather than a plain color.
		boolean useColor = ((int) (Math.random() * 2)) == 1;

		if (useColor) {
			int patternIndex = (int) (Math.random() * backgroundLists.patterns.size());
			// a top byte of 1 marks a pattern index instead of a color
			color = patternIndex + (1 << 24);
			backgroundOp = backgroundLists.getPattern(patternIndex);
			
		} else {
			Random rnd = new Random();
			color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
			// Clearing the alpha byte leaves the top byte 0, so applyOperations never reads a
			// plain color as a pattern; 0xFF336699 is stored as 0x336699.
			color = color & 0xFFFFFF;
		}
		
		PrefsStore.instance.putInt("PREF_SHAPE_BG_COLOR", (int) color);	
		((ShapeGLView) canvasView).setFillColor((int) color);

		// Each of the five lists is equally likely, and the stored id uses the same category *
		// 1000 + item form the constructor reads.
		int category_number = (int) (Math.random() * 5);
		op = null;
		List l = null;
		
		switch (category_number) {
			case 0:
				l = shapeLists.basicItems;
				break;
			case 1:
				l = shapeLists.heartItems;
				break;
			case 2:
				l = shapeLists.coolItems;
				break;
			case 3:
				l = shapeLists.animalItems;
				break;
			default:
				l = shapeLists.flowerItems;
		}
		
		if (l != null && l.size() > 0) {
			int item_number = (int) (Math.random() * l.size());				
			op = (Effect) l.get(item_number);
			PrefsStore.instance.putInt("PREF_SHAPE_ID", category_number * 1000
					+ item_number);
		}

		if (op == null)
			op = (Effect) shapeLists.basicItems.get(0);

		shapeOp = op;
		applyOperations();
		canvasView.requestRender();
	}

	@Override
	public final void onMenuSelected(int position) {
		hide(null);
		// position is an index into menuItems; the entry's own id, not the position, selects the
		// menu.
		int idx = ((MenuEntry) menuItems.get(position)).getId();
		BaseEditorMenu m = null;
		switch (idx) {
		case 101:
			m = shapeLists;
			break;
		case 102:
			m = backgroundLists;
			break;
		default:
			super.onMenuSelected(position);
			return;
		}

		// The chosen menu becomes the active operation and is opened with no overlay target.
		activeOperation = m;
		m.setTarget(null);
	}

	@Override
	public final ArrayList buildMenuItems() {
		ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
		menuItems.add(new MenuItem2(101, 
				activity.getString(R.string.editor_shape_name),
				"thumbs/menus/menu_effect.png"));
		menuItems.add(new MenuItem2(102, 
				activity.getString(R.string.editor_common_bg),
				"thumbs/menus/menu_border.png"));
		menuItems.add(new MenuItem2(5, 
				activity.getString(R.string.editor_common_text),
				"thumbs/menus/menu_text.png"));
		return menuItems;
	}

	@Override
	public final void setTarget(Overlay target) {
		super.setTarget(target);
	}

	@Override
	public final void initView(EditorBaseGLView c) {
		// The passed view is ignored; a new ShapeGLView always replaces canvasView.
		c = new ShapeGLView(activity, this);
		canvasView = c;
	}


    @Override
    public final void onFirstFrame() {
		// Puts the stored fill and shape on the canvas once the first frame is ready.
		applyOperations();
	}

	/**
	 * The canvas makes its fill item anew for each size, so the fill and the shape go on it again.
	 */
	@Override
	public final void onSurfaceResized() {
		super.onSurfaceResized();
		applyOperations();
	}

	@Override
	public final void applyOperations() {
		// The default -1 has top byte 0xFF, not 1, so with no stored fill the pattern index is 0.
		// A stored pattern 3 is 0x01000003, whose low 24 bits give index 3.
		int color = PrefsStore.instance.getInt("PREF_SHAPE_BG_COLOR", -1);
		int patternIndex;
		if (((color >> 24) & 0xff) == 1) {
			patternIndex = color & 0xffffff;
		} else {
			patternIndex = 0;
		}
		backgroundOp = backgroundLists.getPattern(patternIndex);
		((ShapeGLView) canvasView).setFillColor(color);
		canvasView.setOperation(new Effect[] { backgroundOp, shapeOp });
	}

}
