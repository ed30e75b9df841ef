/*
 * Border menu for a collage drawn by CollageRenderer2, with width, colour and pattern entries.
 * Each entry hides the panel. Once the hide animation ends it opens the width slider, the colour
 * dialog or the pattern grid. Choices are saved under the same PREF_COLLAGE_BG_* keys as the grid
 * background menu and applied to the renderer. Colour and pattern use the same 16777216 tag and
 * 24-bit mask. A width change also goes to the GL thread through queueEvent.
 */
package editor.menu;

import app.collage.CollageBorderUpdater;
import app.collage.CollageRenderer2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import ui.activity.EditorActivity;

public final class CollageBorderMenu extends BaseEditorMenu {
    public CollageRenderer2 collageView;
    public ArrayList optionList;

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuItem2(501, this.activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png"));
        arrayList.add(new MenuItem2(503, this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png"));
        arrayList.add(new MenuItem2(502, this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png"));
        return arrayList;
    }

    public CollageBorderMenu(EditorActivity presenter2, CollageRenderer2 collageRenderer2) {
        super(presenter2, collageRenderer2);
        this.collageView = collageRenderer2;
        this.optionList = EffectLists.createLevelItems(0);
    }

    @Override
    public final void onItemSelected(int i) {
        this.selectedIndex = i;
        updateSelection(false);
        if (this.mode == 502) {
            // The tag marks a pattern index. Index 0 is stored as 16777216. Other modes only move
            // the highlight.
            int i2 = i + 16777216;
            PrefsStore.instance.putInt("PREF_COLLAGE_BG_COLOR", i2);
            this.collageView.setBackground(i2);
        }
    }

    @Override
    public final void onMenuSelected(int i) {
        AnimatorListenerAdapter r1;
        MenuEntry menuEntry = (MenuEntry) this.menuItems.get(i);
        // The panel is hidden right away. The hide(r1) at the end carries the listener that opens
        // the next view.
        hide(null);
        int u = menuEntry.getId();
        if (u == 501) {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    // Width times 10 matches the division in onValueChanged. A width of 0.3 opens
                    // the slider at 3.
                    CollageBorderMenu.this.showRange(501, R.array.collageBorderWidth, new float[]{CollageBorderMenu.this.collageView.getBorderWidth() * 10.0f});
                }
            };
        } else if (u == 503) {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    // The stored value is read when the animation ends, so it reflects the latest
                    // save.
                    int i = PrefsStore.instance.getInt("PREF_COLLAGE_BG_COLOR", 16777232);
                    CollageBorderMenu.this.showMenuDialog(i);
                }
            };
        } else if (u == 502) {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    CollageBorderMenu.this.operations = CollageBorderMenu.this.optionList;
                    CollageBorderMenu.this.showGrid(502);
                }
            };
        } else {
            return;
        }
        hide(r1);
    }

    @Override
    public final void onSectionSelected(int i) {
        int colour = i + 0;
        // Clearing the top byte keeps a plain colour distinct from a tagged pattern index.
        int c = colour & 16777215;
        PrefsStore.instance.putInt("PREF_COLLAGE_BG_COLOR", c);
        this.collageView.setBackground(c);
    }

    @Override
    public final void onValueChanged(float f) {
        // Width is the only slider here, so mode is not checked. A slider value of 4 gives 0.4.
        float f2 = f / 10.0f;
        PrefsStore.instance.putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", f2);
        CollageRenderer2 renderer = this.collageView;
        renderer.borderWidth = f2;
        // the new width is applied on the GL thread
        renderer.queueEvent(new CollageBorderUpdater(renderer, f2));
    }
}
