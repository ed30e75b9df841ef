/*
 * Background menu for a free collage with frame, colour and pattern entries. The constructor reads
 * frames.txt from assets and flattens the previews of every sub_category into one list of
 * FramePreview items. It also looks up the saved frame in that list. Choosing an entry hides the
 * panel. After the animation it opens the frame grid with the saved frame highlighted, the pattern
 * grid, or the colour dialog. Picks are saved under PREF_FREE_COLLAGE_BG_* keys and applied to the
 * FreeCollageView. Patterns carry the same 16777216 tag as the grid collage menus.
 */
package editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.collage.FreeCollageView;
import app.photo.EffectLists;
import app.photo.PrefsStore;
import app.effect.Effect;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import frame.FramePreview;
import ui.activity.EditorActivity;
import utils.AppUtils;

public final class FreeCollageBgMenu extends BaseEditorMenu {
    public ArrayList colorOptions;
    public FreeCollageView freeCollageView;
    public ArrayList frameList;
    public Effect selectedFrame;

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuItem2(2, this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png"));
        arrayList.add(new MenuItem2(503, this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png"));
        arrayList.add(new MenuItem2(502, this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png"));
        return arrayList;
    }

    public FreeCollageBgMenu(EditorActivity presenter2, FreeCollageView freeCollageView2) {
        super(presenter2, freeCollageView2);
        this.freeCollageView = freeCollageView2;
        this.colorOptions = EffectLists.createLevelItems(0);
        EditorActivity editorActivity = this.activity;
        ArrayList arrayList = new ArrayList();
        try {
            // Expects an object whose category array holds objects with name, preview and a
            // sub_category array of objects that each have a preview.
            JSONArray optJSONArray = new JSONObject(AppUtils.readAsset(editorActivity, "frames.txt")).optJSONArray("category");
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jSONObject = optJSONArray.getJSONObject(i);
                // The values are discarded. getString still throws when a key is missing, which
                // ends loading at that point.
                jSONObject.getString("name");
                jSONObject.getString("preview");
                JSONArray optJSONArray2 = jSONObject.optJSONArray("sub_category");
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    arrayList.add(new FramePreview(optJSONArray2.getJSONObject(i2).getString("preview")));
                }
            }
        } catch (Exception e) {
            // Any parse failure is logged, and the frames collected before it are kept.
            e.printStackTrace();
        }
        this.frameList = arrayList;
        // The saved index, or 35 when none is saved, must fall inside the loaded list for get to
        // succeed.
        this.selectedFrame = (Effect) arrayList.get(PrefsStore.instance.getInt("PREF_FREE_COLLAGE_BG_FRAME", 35));
    }

    @Override
    public final void onSectionSelected(int i) {
        int colour = i + 0;
        // Masking to 24 bits strips the pattern tag, so the saved value is read back as a colour.
        int c = colour & 16777215;
        PrefsStore.instance.putInt("PREF_FREE_COLLAGE_BG_COLOR", c);
        this.freeCollageView.setBackground(c);
    }

    @Override
    public final void onMenuSelected(int i) {
        AnimatorListenerAdapter r1;
        MenuEntry menuEntry = (MenuEntry) this.menuItems.get(i);
        hide(null);
        int u = menuEntry.getId();
        // Id 2 is the frame entry. Ids 502 and 503 are pattern and colour. Any other id returns
        // without the second hide.
        if (u != 2) {
            if (u == 502) {
                r1 = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        FreeCollageBgMenu.this.operations = FreeCollageBgMenu.this.colorOptions;
                        FreeCollageBgMenu.this.showGrid(502);
                    }
                };
            } else if (u != 503) {
                return;
            } else {
                r1 = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        int i = PrefsStore.instance.getInt("PREF_FREE_COLLAGE_BG_COLOR", 16777232);
                        FreeCollageBgMenu.this.showMenuDialog(i);
                    }
                };
            }
        } else {
            r1 = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    FreeCollageBgMenu.this.operations = FreeCollageBgMenu.this.frameList;
                    // Highlights the current frame in the grid.
                    FreeCollageBgMenu.this.selectedIndex = FreeCollageBgMenu.this.frameList.indexOf(FreeCollageBgMenu.this.selectedFrame);
                    FreeCollageBgMenu.this.showGrid(2);
                }
            };
        }
        hide(r1);
    }

    @Override
    public final void onItemSelected(int i) {
        this.selectedIndex = i;
        updateSelection(false);
        int i2 = this.mode;
        // Mode 2 is the frame grid and 502 the pattern grid. Other modes only move the highlight.
        if (i2 != 2) {
            if (i2 == 502) {
                // Pattern 5, for example, is stored and applied as 16777221.
                i += 16777216;
                PrefsStore.instance.putInt("PREF_FREE_COLLAGE_BG_COLOR", i);
                this.freeCollageView.setBackground(i);
            }
            return;
        }
        this.selectedFrame = (Effect) this.frameList.get(i);
        PrefsStore.instance.putInt("PREF_FREE_COLLAGE_BG_FRAME", i);
        // The chosen frame becomes the only background effect.
        this.freeCollageView.setBgOperation(new Effect[]{this.selectedFrame});
    }
}
