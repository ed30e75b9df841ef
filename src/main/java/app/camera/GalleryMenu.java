/*
 * Drives the gallery's effect menu. buildMenuItems points operations at effectList and returns a
 * fresh effect list. Choosing an index makes that effect the only operation on the canvas.
 * updateSelection clears the row backgrounds, highlights the row at selectedIndex and can scroll
 * it to the display centre. onSurfaceReady trims the base menu using the fresh list's size.
 */
package app.camera;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.R;

import app.effect.Effect;
import app.photo.EffectLists;
import ui.activity.EditorActivity;

import java.util.ArrayList;

public class GalleryMenu extends PhotoEditorBase {

    @Override
    public final void updateSelection(boolean center) {
        if (scrollContent != null) {
            {
                int i = 0;

                // Clears backgrounds for as many children as there are operations; indices with no
                // child are skipped.
                for (int n = this.operations.size(); i < n; ++i) {
                    View child = scrollContent.getChildAt(i);
                    if (child != null) {
                        child.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }

            View selView = scrollContent.getChildAt(this.selectedIndex);
            if (selView != null) {
                    if (center) {
                        int left = 0;
                        int top = 0;
                        left += selView.getLeft();
                        top += selView.getTop();
                        Display display = this.activity.getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // Centres the row: a row at left 900 and width 200 on a display 1080 wide
                        // scrolls to 900 - (1080 - 200) / 2 = 460.
                        left -= (size.x - selView.getWidth()) / 2;
                        scrollView.scrollTo(left, top);
                    }
                    selView.setBackgroundColor(this.activity.getResources().getColor(R.color.gallery_color));
            }
        }
    }

    @Override
    public final ArrayList buildMenuItems() {
        // Assigns operations before returning, so the child count that updateSelection clears
        // matches the effects.
        this.operations = this.effectList;
        ArrayList res = EffectLists.createEffects();
        return res;
    }

    @Override
    public final void randomizeEffects() {
        super.randomizeEffects();
        // An effect missing from effectList gives -1; getChildAt then returns null, so no row is
        // highlighted or scrolled.
        this.selectedIndex = this.effectList.indexOf(this.currentEffect);
        updateSelection(true);
    }

    @Override
    public final void applyOperations() {
        this.canvasView.setOperation(new Effect[]{this.currentEffect});
    }

    @Override
    public final void onSurfaceReady() {
        super.onSurfaceReady();
        ArrayList newMenu = buildMenuItems();
        // When more items exist than effects, the entry the base inserted before the last effect
        // (the sticker entry) is removed.
        if (menuItems.size() > newMenu.size()) {

            // Removes only one entry, however large the size difference is.
            this.menuItems.remove(newMenu.size()-1);
        }
    }

    @Override
    public final void onMenuSelected(int index) {
        // Indices past effectList, such as extra menu entries, are ignored.
        if (index < this.effectList.size()) {
            this.currentEffect = (Effect) this.effectList.get(index);
            this.selectedIndex = index;
            updateSelection(false);
            applyOperations();
        }
    }

    public GalleryMenu(EditorActivity activity) {
        super(activity);

    }
}
