/*
 * Offers five sticker categories for the shape editor and applies the chosen sticker as its shape.
 * The constructor loads one item list per category and builds the five top entries. onMenuSelected
 * points operations at the matching list and, once the hide animation ends, shows that list as a
 * grid under the entry's id. onItemSelected then reads from operations, so it depends on
 * onMenuSelected having set that list first.
 */
package editor.menu;

import app.camera.ShapeEditor;
import app.collage.EditorBaseGLView;
import app.photo.EffectLists;

import app.effect.Effect;

import app.menu.MenuEntry;
import app.menu.MenuItem2;

import ui.activity.EditorActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

public final class ShapeCategoryMenu extends BaseEditorMenu {

    /**
     * Receives the chosen sticker as shapeOp, and applyOperations redraws with it.
     */
    public ShapeEditor editor;
    public ArrayList animalItems;
    public ArrayList basicItems;
    public ArrayList coolItems;
    public ArrayList flowerItems;
    public ArrayList heartItems;

    @Override
    public final void onItemSelected(int index) {
        // The index refers to operations, the list that the last category selection put in place.
        Effect entry = (Effect)operations.get(index);
        selectedIndex = index;
        updateSelection(false);
        // Only the five category ids act. Any other mode leaves the editor's shape unchanged,
        // although the selection has already been updated.
        switch (mode) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205: {
                editor.shapeOp = entry;
                editor.applyOperations();
                return;
            }
            default:
                return;
        }
    }

    public ShapeCategoryMenu(EditorActivity activity, EditorBaseGLView canvasView, ShapeEditor editor) {
        super(activity, canvasView);
        this.editor = editor;
        // Each list is built from one asset folder with the same further arguments. They are built
        // once here and reused on every category switch.
        basicItems = EffectLists.createStickerItems("basic/", 1, false);
        heartItems = EffectLists.createStickerItems("hearts/", 1, false);
        flowerItems = EffectLists.createStickerItems("flowers/", 1, false);
        coolItems = EffectLists.createStickerItems("cool/", 1, false);
        animalItems = EffectLists.createStickerItems("animals/", 1, false);
        // The ids 201 to 205 here must match the cases in onMenuSelected and onItemSelected.
        menuItems = buildMenuItems();
    }

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuItem2(201, activity.getString(R.string.editor_shape_basic), "thumbs/menus/menu_effect.png"));
        arrayList.add(new MenuItem2(202, activity.getString(R.string.editor_shape_heart), "thumbs/menus/menu_effect.png"));
        arrayList.add(new MenuItem2(203, activity.getString(R.string.editor_shape_flower), "thumbs/menus/menu_effect.png"));
        arrayList.add(new MenuItem2(204, activity.getString(R.string.editor_shape_cool), "thumbs/menus/menu_effect.png"));
        arrayList.add(new MenuItem2(205, activity.getString(R.string.editor_shape_animal), "thumbs/menus/menu_effect.png"));
        return arrayList;
    }

    @Override
    public final void onMenuSelected(int index) {
        MenuEntry entry = (MenuEntry)menuItems.get(index);
        ArrayList basicItems;
        // An id outside 201 to 205 matches no case, so operations keeps its previous list while
        // the grid is still shown for that id.
        switch (entry.getId()) {
            case 201: {
                basicItems = this.basicItems;
                operations = basicItems;
                break;
            }
            case 202: {
                basicItems = heartItems;
                operations = basicItems;
                break;
            }
            case 203: {
                basicItems = flowerItems;
                operations = basicItems;
                break;
            }
            case 204: {
                basicItems = coolItems;
                operations = basicItems;
                break;
            }
            case 205: {
                basicItems = this.animalItems;
                operations = basicItems;
                break;
            }
        }
        final MenuEntry menuEntry = entry;
        // The grid opens only after the hide animation finishes; menuEntry is final so the
        // listener can read it.
        hide(new AnimatorListenerAdapter() {
            public final void onAnimationEnd(Animator animation) {
                showGrid(menuEntry.getId());
            }
        });
    }
}
