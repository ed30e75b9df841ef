/*
 * Menu for one cell of a grid collage. setTarget receives the tapped CollagePartState. If a swap
 * is pending, it swaps the previous cell with the tapped one. Otherwise it makes the tapped cell
 * the target and rebuilds the entries. A cell with a photo path gets background colour, change,
 * swap and edit. An empty cell gets background colour, gallery and camera. Gallery and change open
 * an image picker (request 1002), edit opens editActivity (2001) and camera opens cameraActivity
 * (1001). Swap only arms swapMode, which the next setTarget consumes.
 */
package editor.menu;

import android.content.Intent;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;

import app.collage.LayoutRenderer;
import app.collage2.CollageEditor;
import app.editor2.GridEditorActivity;
import app.filter.Overlay;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.shader.CollagePartState;

public final class CollagePartMenu extends BaseEditorMenu {
    public Class cameraActivity;
    public Class editActivity;

    /**
     * Cell index of the current target. It is the swap source and names the edit output file.
     */
    public int selectedIndex2;
    /**
     * Set from choosing swap until the next cell is tapped or the menu closes.
     */
    public boolean swapMode;

    @Override
    public final boolean closeMenu() {
        // Cleared before the base close so an abandoned swap does not fire on the next tap.
        this.swapMode = false;
        return super.closeMenu();
    }

    public CollagePartMenu(GridEditorActivity presenter2, LayoutRenderer collageView, Class cls, Class cls2) {
        super(presenter2, collageView);
        this.cameraActivity = cls;
        this.editActivity = cls2;
        this.textSize = 20;
        this.padding = 10;
    }

    @Override
    public final void onSectionSelected(int i) {
        ((CollagePartState) this.target).color = i;
        this.canvasView.requestRender();
    }

    @Override
    public final void onMenuSelected(int i) {
        switch (((MenuEntry) this.menuItems.get(i)).getId()) {
            case 201:
                // Nothing is hidden here. The prompt stays until setTarget performs the swap.
                this.swapMode = true;
                showText(this.activity.getString(R.string.str_select_to_swap));
                return;
            case 202:
            // Change and gallery share the same picker request.
            case 203:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                this.activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
                return;
            case 204:
                Intent intent2 = new Intent(this.activity, this.editActivity);
                intent2.putExtra("INTENT_FILES", new File[]{new File(this.target.getPath())});
                // The output file is named after the cell index. Cell 2 writes 2.jpg in the
                // external cache directory.
                intent2.putExtra("INTENT_FILE", new File(this.activity.getExternalCacheDir(), this.selectedIndex2 + ".jpg"));
                intent2.putExtra("INTENT_DONE_TO_FINISH", true);
                this.activity.startActivityForResult(intent2, 2001);
                return;
            case 205:
                Intent intent3 = new Intent(this.activity, this.cameraActivity);
                intent3.setAction("android.media.action.IMAGE_CAPTURE");
                this.activity.startActivityForResult(intent3, 1001);
                return;
            case 206:
                showMenuDialog(((CollagePartState) this.target).color);
                return;
            default:
                return;
        }
    }

    @Override
    public final void setTarget(Overlay overlay) {
        ((CollageEditor) ((GridEditorActivity) this.activity).presenter).hide(null);
        // Tapping the current target again changes nothing.
        if (this.target != overlay) {
            int i = ((CollagePartState) overlay).index;
            boolean z = this.swapMode;
            int i2 = 0;
            if (z) {
                // Swaps the previous target's cell with the tapped one. target and selectedIndex2
                // stay on the previous cell.
                this.canvasView.swapItems(this.selectedIndex2, i);
                this.canvasView.requestRender();
                hide(null);
                this.swapMode = false;
                return;
            }
            this.selectedIndex2 = i;
            this.target = overlay;
            // The shared entry list is cleared and refilled in place, so operations and menuItems
            // remain the same list.
            this.menuItems.clear();
            // A null path means the cell has no photo yet, which selects the three-entry list.
            boolean z2 = ((CollagePartState) this.target).getPath() != null;
            if (z2) {
                i2 = 1;
            }
            if (i2 != 0) {
                this.menuItems.add(new MenuItem2(206, this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png"));
                this.menuItems.add(new MenuItem2(203, this.activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png"));
                this.menuItems.add(new MenuItem2(201, this.activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png"));
                this.menuItems.add(new MenuItem2(204, this.activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png"));
            } else {
                this.menuItems.add(new MenuItem2(206, this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png"));
                this.menuItems.add(new MenuItem2(202, this.activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png"));
                this.menuItems.add(new MenuItem2(205, this.activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png"));
            }
            this.operations = this.menuItems;
            showTopMenu();
        }
    }
}
