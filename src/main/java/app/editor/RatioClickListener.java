/*
 * Reads the aspect index from the tapped button's tag into the shared
 * BlenderResources.selectedRatio and highlights the matching ratio button. It then asks the shared
 * listener to select a cell sized from gridSide, and finally applies gridWidth and gridHeight to
 * the container.
 */
package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.Iterator;

/**
 * Ratio buttons: selects the tapped button alone and sizes the container from gridSide by the
 * chosen aspect.
 */
public final class RatioClickListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public RatioClickListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StyleFragment styleFragment = this.fragment;
        // Every button is cleared first, so exactly one stays selected after the tap.
        Iterator<ImageButton> it = styleFragment.ratioButtons.iterator();
        while (it.hasNext()) {
            it.next().setSelected(false);
        }
        BlenderResources.selectedRatio = ((Integer) ((ImageButton) view).getTag()).intValue();
        // The tag doubles as an index into ratioButtons, so the list order must match the tags 0
        // to 6.
        int i = BlenderResources.selectedRatio;
        StyleFragment styleFragment2 = this.fragment;
        ((ImageButton) styleFragment2.ratioButtons.get(i)).setSelected(true);
        // Cases 1 and 2, 3 and 4, and 5 and 6 are pairs with width and height swapped. A tag
        // outside 0 to 6 selects no cell but still resizes the container.
        switch (BlenderResources.selectedRatio) {
            case 0:
                BlenderResources.listener.selectCell(BlenderResources.gridSide, BlenderResources.gridSide);
                break;
            case 1:
                // Scales one side to two thirds: gridSide 900 gives 900 by 600. Casting to int
                // drops fractions.
                BlenderResources.listener.selectCell(BlenderResources.gridSide, (int) ((BlenderResources.gridSide * 2.0f) / 3.0f));
                break;
            case 2:
                BlenderResources.listener.selectCell((int) ((BlenderResources.gridSide * 2.0f) / 3.0f), BlenderResources.gridSide);
                break;
            case 3:
                // Example: gridSide 800 gives 800 by 600.
                BlenderResources.listener.selectCell(BlenderResources.gridSide, (int) ((BlenderResources.gridSide * 3.0f) / 4.0f));
                break;
            case 4:
                BlenderResources.listener.selectCell((int) ((BlenderResources.gridSide * 3.0f) / 4.0f), BlenderResources.gridSide);
                break;
            case 5:
                // Example: gridSide 901 gives 901 by 450, since 450.5 is truncated.
                BlenderResources.listener.selectCell(BlenderResources.gridSide, (int) (BlenderResources.gridSide / 2.0f));
                break;
            case 6:
                BlenderResources.listener.selectCell((int) (BlenderResources.gridSide / 2.0f), BlenderResources.gridSide);
                break;
        }
        // The container takes its size from gridWidth and gridHeight, whatever the case above did.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BlenderResources.gridWidth, BlenderResources.gridHeight);
        layoutParams.addRule(13, -1);
        // New params replace any earlier size and rules on the container.
        BlenderResources.container.setLayoutParams(layoutParams);
    }
}
