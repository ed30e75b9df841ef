/*
 * Menu for one photo cell of a free collage. setTarget receives the tapped CollageOverlay. If a
 * swap is pending, it exchanges the previous cell with the tapped one. Otherwise it targets the
 * tapped cell and rebuilds the entries: four for a cell with a photo path, three for an empty one.
 * Swap and background colour hide the panel and act when the animation ends. Gallery, change, edit
 * and camera start activities straight away with request codes 1002, 2001 and 1001. swapMode and
 * selectedIndex3 carry the swap between taps.
 */
package editor.menu;

import app.collage.EditorBaseGLView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.Lordenia.BlenderPhotoEditor.R;

import java.io.File;

import app.editor2.PhotoPickerActivity2;

import app.camera.OperationPanel;

import app.filter.Overlay;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import app.shader.CollageOverlay;

public final class FreeCollagePartMenu extends BaseEditorMenu {
    public Class cameraActivity;
    public Class editActivity;

    /**
     * Index of the current target cell. It is the swap source and names the edit output file.
     */
    public int selectedIndex3;
    /**
     * True from choosing swap until the next tap or closeMenu.
     */
    public boolean swapMode;

    @Override
    public final boolean closeMenu() {
        // Clearing this first stops a later tap from being taken as a swap target.
        this.swapMode = false;
        return super.closeMenu();
    }

    public FreeCollagePartMenu(PhotoPickerActivity2 photoPickerActivity22, EditorBaseGLView editorBaseGLView, Class cls, Class cls2) {
        super(photoPickerActivity22, editorBaseGLView);
        this.cameraActivity = cls;
        this.editActivity = cls2;
        this.textSize = 20;
        this.padding = 10;
    }

    @Override
    public final void onSectionSelected(int i) {
        ((CollageOverlay) this.target).color = i;
        this.canvasView.requestRender();
    }

    @Override
    public final void onMenuSelected(int i) {
        AnimatorListenerAdapter r1;
        switch (((MenuEntry) this.menuItems.get(i)).getId()) {
            case 201:
                // The flag is set at once, but the prompt waits for the hide animation.
                this.swapMode = true;
                r1 = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        OperationPanel operationPanel = FreeCollagePartMenu.this;
                        operationPanel.showText(operationPanel.activity.getString(R.string.str_select_to_swap));
                    }
                };
                break;
            case 202:
            // Both entries open the same image picker. The panel stays visible because these cases
            // return before hide.
            case 203:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                this.activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
                return;
            case 204:
                Intent intent2 = new Intent(this.activity, this.editActivity);
                intent2.putExtra("INTENT_FILES", new File[]{new File(this.target.getPath())});
                // The output is named by cell index. Cell 1 writes 1.jpg in the external cache
                // directory.
                intent2.putExtra("INTENT_FILE", new File(this.activity.getExternalCacheDir(), this.selectedIndex3 + ".jpg"));
                intent2.putExtra("INTENT_DONE_TO_FINISH", true);
                this.activity.startActivityForResult(intent2, 2001);
                return;
            case 205:
                Intent intent3 = new Intent(this.activity, this.cameraActivity);
                intent3.setAction("android.media.action.IMAGE_CAPTURE");
                this.activity.startActivityForResult(intent3, 1001);
                return;
            case 206:
                r1 = new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // The dialog opens with the target's colour as read when the animation
                        // ends.
                        FreeCollagePartMenu.this.showMenuDialog(((CollageOverlay) FreeCollagePartMenu.this.target).color);
                    }
                };
                break;
            default:
                return;
        }
        // Only the swap and colour cases reach this point.
        hide(r1);
    }

    @Override
    public final void setTarget(Overlay overlay) {
        ((PhotoPickerActivity2) this.activity).presenter.hide(null);
        // A tap on the current target leaves the menu as it is.
        if (this.target != overlay) {
            int i = ((CollageOverlay) overlay).index;
            if (this.swapMode) {
                // Swaps the cell chosen earlier with the tapped one. The target stays on the
                // earlier cell.
                this.canvasView.swapItems(this.selectedIndex3, i);
                this.canvasView.requestRender();
                hide(null);
                this.swapMode = false;
                return;
            }
            this.selectedIndex3 = i;
            this.target = overlay;
            this.menuItems.clear();
            boolean z = true;
            // A non-null path marks a cell that holds a photo and selects the four-entry list.
            boolean z2 = ((CollageOverlay) this.target).getPath() != null;
            if (!z2) {
                z = false;
            }
            if (z) {
                this.menuItems.add(new MenuItem2(206, this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png"));
                this.menuItems.add(new MenuItem2(203, this.activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png"));
                this.menuItems.add(new MenuItem2(201, this.activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png"));
                this.menuItems.add(new MenuItem2(204, this.activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png"));
            } else {
                this.menuItems.add(new MenuItem2(206, this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png"));
                this.menuItems.add(new MenuItem2(202, this.activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png"));
                this.menuItems.add(new MenuItem2(205, this.activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png"));
            }
            // operations points at the rebuilt menuItems list, the same list cleared above.
            this.operations = this.menuItems;
            showTopMenu();
        }
    }
}
