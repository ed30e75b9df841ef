/*
 * Background menu for a grid collage with width, radius, colour and pattern entries. Width, radius
 * and pattern hide the panel and open their slider or grid only when the hide animation ends.
 * Colour hides at once and opens the colour dialog. Later grid picks and slider values are read by
 * comparing this.mode with the same ids passed to showRange and showGrid. Every change is written
 * to PrefsStore, applied to the LayoutRenderer and followed by a render request. The shared
 * PREF_COLLAGE_BG_COLOR key holds either a masked colour or a pattern index tagged with 16777216.
 */
package editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import app.collage.LayoutRenderer;
import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import ui.activity.EditorActivity;

public final class CollageBgMenu extends BaseEditorMenu {
    public LayoutRenderer collageView;
    public ArrayList optionList;

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuItem2(501, this.activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png"));
        arrayList.add(new MenuItem2(502, this.activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png"));
        arrayList.add(new MenuItem2(504, this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png"));
        arrayList.add(new MenuItem2(503, this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png"));
        return arrayList;
    }

    public CollageBgMenu(EditorActivity presenter2, LayoutRenderer renderer) {
        super(presenter2, renderer);
        this.collageView = renderer;
        this.optionList = EffectLists.createLevelItems(0);
    }

    @Override
    public final void onItemSelected(int i) {
        this.selectedIndex = i;
        updateSelection(false);
        // Outside pattern mode a pick only moves the highlight. In pattern mode, pattern index 3,
        // for example, is stored and applied as 16777219.
        if (this.mode == 503) {
            // pattern indices are stored with 0x01 in the top byte to tell them apart from colors
            i += 16777216;
            PrefsStore.instance.putInt("PREF_COLLAGE_BG_COLOR", i);
            this.collageView.setBackground(i);
            this.collageView.requestRender();
        }
    }

    @Override
    public final void onMenuSelected(int i) {
        AnimatorListenerAdapter r1;
        // Branches on the entry's id, not its position, so reordering buildMenuItems keeps each
        // action.
        int u = ((MenuEntry) this.menuItems.get(i)).getId();
        if (u == 501) {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    // The slider shows width times 10, the inverse of onValueChanged. A width of
                    // 0.5 opens the slider at 5.
                    CollageBgMenu.this.showRange(501, R.array.collageBorderWidth, new float[]{CollageBgMenu.this.collageView.getBorderWidth() * 10.0f});
                }
            };
        } else if (u == 504) {
            // Colour skips the animation listener and returns before the shared hide(r1) at the
            // end.
            hide(null);
            // The default is used until a colour or pattern has been saved.
            showMenuDialog(PrefsStore.instance.getInt("PREF_COLLAGE_BG_COLOR", 16777232));
            return;
        } else if (u == 502) {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    // Inverse of the radius mapping in onValueChanged. A radius of 0.4 opens the
                    // slider at 2.
                    CollageBgMenu.this.showRange(502, R.array.collageBorderRadius, new float[]{(CollageBgMenu.this.collageView.getBorderRadius() - 0.0f) / 0.2f});
                }
            };
        } else if (u == 503) {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    CollageBgMenu.this.operations = CollageBgMenu.this.optionList;
                    CollageBgMenu.this.showGrid(503);
                }
            };
        } else {
            return;
        }
        // Passing the listener delays the slider or grid until the panel has finished hiding.
        hide(r1);
    }

    @Override
    public final void onSectionSelected(int i) {
        int colour = i + 0;
        // Keeps only the low 24 bits, which drops the pattern tag. 0xFF112233 becomes 0x112233.
        int c = colour & 16777215;
        PrefsStore.instance.putInt("PREF_COLLAGE_BG_COLOR", c);
        this.collageView.setBackground(c);
        this.collageView.requestRender();
    }

    @Override
    public final void onValueChanged(float f) {
        float f2;
        switch (this.mode) {
            case 501:
                // A slider value of 5 gives width 0.5. The same value is applied and saved.
                this.collageView.setBorderWidth(f / 10.0f);
                PrefsStore.instance.putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", f / 10.0f);
                break;
            case 502:
                // A slider value of 2 gives radius 0.4.
                f2 = 0.0f + (f * 0.2f);
                this.collageView.setBorderRadius(f2);
                PrefsStore.instance.putFloat("PREF_COLLAGE_BG_BORDER_RADIUS", f2);
                break;
            default:
                break;
        }
        // A render is requested even when the mode matched no case.
        this.collageView.requestRender();
    }
}
