/*
 * Drives sticker placement on the canvas in two states chosen by setTarget. With no target, the
 * top menu lists sticker categories read from stickers.json, and each entry's id is its position
 * in stickerCategories. Picking a sticker from a category grid queues an ImageLoadTask for its
 * larger image. With a target, the menu offers remove, rotate and size actions that change that
 * overlay directly and request a redraw.
 */
package editor.menu;

import app.collage.EditorBaseGLView;
import app.collage.ImageLoadTask;
import app.photo.PrefsStore;

import app.effect.Effect;

import app.menu.MenuEntry;
import app.menu.MenuItem2;

import utils.AppUtils;

import remote.RemoteOperation;

import app.filter.Overlay;

import app.shapes.ShapeItem;

import ui.activity.EditorActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StickerMenu extends BaseEditorMenu {

    public ArrayList<ArrayList<Effect>> stickerCategories = new ArrayList<ArrayList<Effect>>();

    @Override
    public final void onSectionSelected(int value) {
        // The color is stored for the next dialog and set on the target, which must be a ShapeItem
        // here.
        PrefsStore.instance.putInt("PREF_STICKER_BG_COLOR", value);
        ShapeItem target = (ShapeItem)this.target;
        target.setBackgroundColor(value);
        canvasView.requestRender();
    }

    @Override
    public final void onMenuSelected(int position) {
        try {
            final MenuEntry entry = (MenuEntry)this.menuItems.get(position);
            hide(null);
            // Ids below the category count are category positions from buildMenuItems; any other
            // id is treated as an action code.
            if (entry.getId() < this.stickerCategories.size()) {
                hide(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        try {
                            operations = (ArrayList)stickerCategories.get(entry.getId());
                            showGrid(entry.getId());
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            switch (entry.getId()) {
                case 401: {
                    // Removing the target from the shape manager's overlays deletes the sticker,
                    // and the menu then steps back.
                    canvasView.shapeManager.overlays.remove(this.target);
                    this.canvasView.requestRender();
                    this.activity.onBackPressed();
                    break;
                }
                case 405: {
                    // Each tap turns the sticker by 0.08: the left action subtracts it and the
                    // right action adds it.
                    this.target.rotation = (float)(this.target.rotation - 0.08);
                    this.canvasView.requestRender();
                    break;
                }
                case 404: {
                    this.target.rotation = (float)(this.target.rotation + 0.08);
                    this.canvasView.requestRender();
                    break;
                }
                case 403: {
                    // The slider position is the inverse of onValueChanged: a scale of 2.0 starts
                    // the slider at (2.0 - 0.5) / 3 = 0.5.
                    showRange(403, R.array.overlaySize, new float[] {
                            (this.target.userScaleX - 0.5f) / 3.0f
                    });
                    break;
                }
                case 402: {
                    int value = PrefsStore.instance.getInt("PREF_STICKER_BG_COLOR", 0);
                    showMenuDialog(value);
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemSelected(int index) {
        // String.replace swaps every occurrence of "small", turning a path such as
        // stickers/small/a.png into stickers/big/a.png.
        String path = ((Effect)this.operations.get(index)).getSourcePath().replace("small", "big");
        this.canvasView.queueEvent(new ImageLoadTask(this.canvasView, path));
        this.activity.onBackPressed();
        this.activity.onBackPressed();
    }

    @Override
    public final void onValueChanged(float value) {
        // Maps the slider value linearly to a uniform scale: 0 gives 0.5, 0.5 gives 2.0 and 1
        // gives 3.5.
        float scale = value * 3.0f + 0.5f;
        this.target.userScaleX = scale;
        this.target.userScaleY = scale;
        this.canvasView.requestRender();
    }

    public StickerMenu(EditorActivity activity, EditorBaseGLView canvasView) {
        super(activity, canvasView);
    }

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        try {
            // optJSONArray gives null when "category" is missing; the resulting exception is
            // caught below and the menu comes back empty.
            JSONArray jarray = new JSONObject(AppUtils.readAsset(this.activity, "stickers.json")).optJSONArray("category");
            for (int i = 0; i < jarray.length(); i++) {
                ArrayList<Effect> items = new ArrayList<Effect>();
                JSONArray idArray = jarray.getJSONObject(i).getJSONArray("images");
                String[] idList = new String[idArray.length()];
                for (int j = 0; j < idArray.length(); j++) {
                    idList[j] = idArray.getString(j);
                    // Each item is the image path read into idList.
                    items.add(new RemoteOperation(idList[j]));
                }
                // A category and its menu item are added together, so a failure partway through a
                // category's images adds neither of them.
                this.stickerCategories.add(items);
                arrayList.add(new MenuItem2(i, "Stickers", "thumbs/menus/menu_sticker.png"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public final boolean closeMenu() {
        // The target is kept when hideWithDuration returns true and cleared otherwise; mode is
        // reset in both cases.
        boolean shown = hideWithDuration(null, 0);
        this.mode = 0;
        if (!shown) {
            this.target = null;
        }
        return shown;
    }

    @Override
    public final void setTarget(Overlay target) {
        this.target = target;
        if (target != null) {
            // With a target, the top menu is replaced by four action entries; without one, the
            // category entries are rebuilt.
            this.menuItems.clear();
            this.menuItems.add(new MenuItem2(401, this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png"));
            this.menuItems.add(new MenuItem2(405, this.activity.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png"));
            this.menuItems.add(new MenuItem2(404, this.activity.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png"));
            this.menuItems.add(new MenuItem2(403, this.activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png"));
        } else {
            this.menuItems = buildMenuItems();
        }
        this.operations = this.menuItems;
        showTopMenu();
    }
}
