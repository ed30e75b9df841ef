/*
 * Turns per-row cell counts into equal cells in the unit square, with one gap between cells and at
 * each edge. Because reset passes y and x swapped into each RectF, every entry becomes a vertical
 * column whose cells stack downward.
 */
package collage.layout;

import android.graphics.RectF;

public final class GridLayout extends SplitLayout {
    public int[] rowSizes;

    /**
     * Uses the no-argument super constructor, so gap is set here, ratio stays 0, and rects is
     * sized to the sum of all counts before reset fills it.
     */
    public GridLayout(int[] rowSizes){
        int n=0;
        this.rowSizes = new int[rowSizes.length];
        for(int i=0; i<rowSizes.length; i++){
            n+=rowSizes[i];
            this.rowSizes[i] = rowSizes[i];
        }

        gap = 0.02f;
        rects = new RectF[n];
        reset();
    }

    @Override
    public final void reset() {
        // For counts {2, 3} with gap 0.02, each band is (1-0.06)/2 = 0.47 thick; the first band's
        // cells are 0.47 long and the second band's are (1-0.08)/3 ≈ 0.307.
        float rowHeight = (1-gap*(rowSizes.length+1))/(float)rowSizes.length;
        int idx = 0;
        for (int row = 0; row < rowSizes.length; ++row) {
            int cols = rowSizes[row];
            float width = (1 - gap*(cols+1))/(float)cols;
            float y = (row+1)*gap + row*rowHeight;
            for (int col = 0; col < cols; ++col) {
                float x = (col+1)*gap + col*width;
                // clamped sizes carry over to the following cells
                if (rowHeight <= 0) rowHeight = 0.01f;
                if (width <= 0) width = 0.01f;
                rects[idx++] = new RectF(
                        y,
                        x,
                        rowHeight,
                        width);
            }
        }
    }

    @Override
    public final void prepare() {
    }
}
