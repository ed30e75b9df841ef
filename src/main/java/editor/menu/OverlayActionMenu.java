/*
 * Action menu for the overlay passed to setTarget. Its entries remove the overlay, raise or lower
 * it in the view's item list, rotate it by 0.08 either way, or open a size slider. Each action
 * hides the panel first and edits the EditorBaseGLView's items list or the overlay directly, then
 * requests a render. onValueChanged turns slider values into a uniform scale.
 */
package editor.menu;

import app.collage.EditorBaseGLView;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

import app.filter.Overlay;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
import ui.activity.EditorActivity;

public final class OverlayActionMenu extends BaseEditorMenu {
    @Override
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuItem2(501, this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png"));
        arrayList.add(new MenuItem2(502, this.activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png"));
        arrayList.add(new MenuItem2(503, this.activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png"));
        arrayList.add(new MenuItem2(506, this.activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png"));
        arrayList.add(new MenuItem2(505, this.activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png"));
        arrayList.add(new MenuItem2(504, this.activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png"));
        return arrayList;
    }

    public OverlayActionMenu(EditorActivity presenter2, EditorBaseGLView editorBaseGLView) {
        super(presenter2, editorBaseGLView);
    }

    @Override
    public final void onMenuSelected(int i) {
        // The panel hides first, so the size slider opened by showRange replaces it.
        hide(null);
        int u = ((MenuEntry) this.menuItems.get(i)).getId();
        if (u == 501) {
            EditorBaseGLView view = this.canvasView;
            Overlay overlay = this.target;
            ArrayList overlays = view.items;
            // Removal happens only on a non-empty list. Both the view and the touch controller
            // lose their selection so neither keeps the removed overlay.
            if (overlays != null && overlays.size() > 0) {
                view.items.remove(overlay);
                view.touchController.onOverlayRemoved(overlay);
                view.selectedItem = null;
                view.touchController.setSelected(null);
            }
            view.requestRender();
        } else if (u == 504) {
            // Inverse of the mapping in onValueChanged. A scale of 2.0 opens the slider at 0.5.
            showRange(504, R.array.overlaySize, new float[]{(this.target.userScaleX - 0.5f) / 3.0f});
        } else if (u == 505) {
            Overlay overlay = this.target;
            // Each tap turns the overlay by 0.08. Left subtracts the same step.
            overlay.rotation = (float) (overlay.rotation + 0.08d);
            this.canvasView.requestRender();
        } else if (u == 506) {
            Overlay overlay2 = this.target;
            overlay2.rotation = (float) (overlay2.rotation - 0.08d);
            this.canvasView.requestRender();
        } else if (u == 502) {
            // move the overlay to the top of the drawing order
            EditorBaseGLView view = this.canvasView;
            Overlay overlay = this.target;
            // Re-adding only after a successful remove keeps an overlay outside the list from
            // being inserted.
            if (view.items.remove(overlay)) {
                ArrayList overlays = view.items;
                overlays.add(overlays.size(), overlay);
            }
            view.requestRender();
        } else if (u == 503) {
            // move the overlay to the bottom of the drawing order
            EditorBaseGLView view = this.canvasView;
            Overlay overlay = this.target;
            if (view.items.remove(overlay)) {
                // Index 0 is the first item in the list.
                view.items.add(0, overlay);
            }
            view.requestRender();
        }
    }

    @Override
    public final void onValueChanged(float f) {
        // The slider value maps to scale 0.5 + 3f. For example, 0 gives 0.5 and 0.5 gives 2.0.
        float f2 = 0.5f + (f * 3.0f);
        Overlay overlay = this.target;
        overlay.userScaleX = f2;
        // The same value on both axes keeps the overlay's aspect ratio.
        overlay.userScaleY = f2;
        this.canvasView.requestRender();
    }
}
