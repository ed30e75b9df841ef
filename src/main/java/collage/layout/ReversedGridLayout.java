/*
 * Builds the same equal-cell grid from per-row counts, but stores the counts in reverse order and
 * keeps x and y in their usual places, so each entry becomes a horizontal row.
 */
package collage.layout;

import android.graphics.RectF;

public final class ReversedGridLayout extends SplitLayout {
    public int[] rowSizes;

    public ReversedGridLayout(int[] rowSizes){
        int n=0;
        this.rowSizes = new int[rowSizes.length];
        for(int i=0; i<rowSizes.length; i++){
            n+=rowSizes[i];
            // The total n is the same in either order; the reversal gives the caller's last row
            // the smallest y, which the vertically flipped thumbnail draws at the bottom.
            this.rowSizes[i] = rowSizes[rowSizes.length-i-1];
        }

        gap = 0.02f;
        rects = new RectF[n];
        reset();
    }

    @Override
    public final void reset() {
        float rowHeight = (1-gap*(rowSizes.length+1))/(float)rowSizes.length;
        int idx = 0;
        for (int row = 0; row < rowSizes.length; ++row) {
            int cols = rowSizes[row];
            float width = (1 - gap*(cols+1))/(float)cols;
            float y = (row+1)*gap + row*rowHeight;
            for (int col = 0; col < cols; ++col) {
                float x = (col+1)*gap + col*width;
                // clamped sizes carry over to the following cells
                if (width <= 0) width = 0.01f;
                if (rowHeight <= 0) rowHeight = 0.01f;
                rects[idx++] = new RectF(
                        x,
                        y,
                        width,
                        rowHeight);
            }
        }
    }

    @Override
    public final void prepare() {
    }
}
