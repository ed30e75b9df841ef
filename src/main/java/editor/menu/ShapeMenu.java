/*
 * Edits the shape editor's background through a transparency slider, a color picker and a pattern
 * grid. The chosen background is kept in one preference as a single int, either a 24-bit color or
 * 0x1000000 plus a pattern index, and the same value is passed to the render view's fill color.
 * Slider changes go to the render view's split value and to their own preference. Only pattern
 * choices also change the editor's backgroundOp and reapply its operations.
 */
package editor.menu;

import app.camera.ShapeEditor;
import app.collage.ShapeGLView;
import app.photo.EffectLists;
import app.photo.PrefsStore;

import app.effect.Effect;

import app.menu.MenuEntry;
import app.menu.MenuItem2;

import ui.activity.EditorActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

public final class ShapeMenu extends BaseEditorMenu {

    public ShapeEditor editor;
    public ShapeGLView renderView;
    /**
     * Pattern effects, created once in the constructor; they also serve as the item list of the
     * pattern grid.
     */
    public ArrayList patterns;

    @Override
    public final void onSectionSelected(int value) {
        // Masking drops the alpha byte, so a color never exceeds 0xFFFFFF and cannot be read as a
        // pattern value; for example, 0xFF336699 becomes 0x336699.
        value = value & 0xFFFFFF;
        PrefsStore.instance.putInt("PREF_SHAPE_BG_COLOR", value);
        renderView.setFillColor(value);
        renderView.requestRender();
    }

    @Override
    public final void onMenuSelected(int position) {
        final MenuEntry entry = (MenuEntry)menuItems.get(position);
        hide(null);
        switch (entry.getId()) {
            case 501: {
                hide(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        // The slider starts at the render view's current split value.
                        showRange(501, R.array.adjustV, new float[] {
                                renderView.getSplitV()
                        });
                    }
                });
                break;
            }
            case 502: {
                hide(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        // The pattern list becomes the item list before showGrid, so
                        // onItemSelected indexes into patterns while in mode 502.
                        operations = patterns;
                        showGrid(502);
                    }
                });
                break;
            }
            case 503: {
                hide(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        // The color dialog opens on the stored background value, or on -1 when
                        // nothing has been stored.
                        int value = PrefsStore.instance.getInt("PREF_SHAPE_BG_COLOR", -1);
                        showMenuDialog(value);
                    }
                });
                break;
            }
            default:
                return;
        }
    }

    @Override
    public final void onItemSelected(int index) {
        selectedIndex = index;
        updateSelection(false);
        if (mode != 502) {
            return;
        }
        // stored values above 0xFFFFFF refer to a pattern index rather than a color
        int value = 0x1000000 + index;
        PrefsStore.instance.putInt("PREF_SHAPE_BG_COLOR", value);
        renderView.setFillColor(value);
        // Only a pattern choice writes backgroundOp; a plain color changes only the render view.
        editor.backgroundOp = (Effect)patterns.get(index);
        editor.applyOperations();
    }

    @Override
    public final void onValueChanged(float value) {
        // The slider value goes to the render view unchanged and is kept under its own preference
        // key.
        renderView.setSplitV(value);
        PrefsStore.instance.putFloat("PREF_SHAPE_BG_TRANSPARENT", value);
        renderView.requestRender();
    }

    public ShapeMenu(EditorActivity activity, ShapeGLView renderView, ShapeEditor editor) {
        super(activity, renderView);
        this.editor = editor;
        this.renderView = renderView;
        patterns = EffectLists.createLevelItems(2);
    }

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuItem2(501, activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png"));
        arrayList.add(new MenuItem2(503, activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png"));
        arrayList.add(new MenuItem2(502, activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png"));
        return arrayList;
    }

    /**
     * An index at or beyond the list size is clamped to the last pattern; with five patterns,
     * index 9 returns entry 4.
     */
    public final Effect getPattern(int index) {
        if (index >= patterns.size()) {
            index = patterns.size() - 1;
        }
        return (Effect)patterns.get(index);
    }
}
