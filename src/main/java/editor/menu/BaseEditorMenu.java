/*
 * Base class for the editor's sub-menus. The constructor builds the top-level entries once through
 * the overridable buildMenuItems and binds the panel to the activity's operations and menus
 * containers. setTarget records the overlay being edited, makes those entries the panel's
 * operations and shows them. closeMenu undoes this state.
 */
package editor.menu;

import android.view.ViewGroup;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.OperationPanel;
import app.collage.EditorBaseGLView;
import app.effect.Effect;
import app.filter.Overlay;
import ui.activity.EditorActivity;

public class BaseEditorMenu extends OperationPanel {
    public EditorBaseGLView canvasView;
    public List menuItems;

    public Overlay target;

    public BaseEditorMenu(EditorActivity activity, EditorBaseGLView glView) {
        super(activity);

        this.canvasView = glView;
       this.menuItems =buildMenuItems();
       this.panelContainer=(ViewGroup) activity.findViewById(R.id.operations_ll);
        this.bottomContainer = (ViewGroup) activity.findViewById(R.id.menus_ll);
    }

    /**
     * Picks a random list from the array, then a random element of that list. The product with
     * Math.random() truncates to an index from 0 to size-1. A single list skips the first draw.
     */
    public final Effect pickRandomFrame(List[] list) {
        if (list.length == 1) {
            return (Effect) list[0].get((int) (Math.random() * ((double) list[0].size())));
        }
        List list2 = list[(int) (Math.random() * ((double) list.length))];
        return (Effect) list2.get((int) (Math.random() * ((double) list2.size())));
    }

    public ArrayList buildMenuItems() {
        return new ArrayList();
    }

    /**
     * The mode is reset to 0 either way. The target is dropped only when hide reports false.
     */
    public boolean closeMenu() {
        boolean hide = hide(null);
        this.mode = 0;
        if (!hide) {
            this.target = null;
        }
        return hide;
    }

    @Override
    public int getHighlightColorRes() {
        return R.color.default_sub_editor_actionbar;
    }

    public void setTarget(Overlay overlay) {
        this.target = overlay;
        this.operations = this.menuItems;
        showTopMenu();
    }
}
