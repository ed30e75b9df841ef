package mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.mask.GridView2;

/**
 * The layer that holds the texts of the blend and overlay editors (BlenderResources.container):
 * a grid without tiles, so it takes no touches of its own.
 */
public class TextOverlayLayout extends GridView2 {
    public TextOverlayLayout(Context context) {
        super(context);
    }

    @Override
    public int findTileIndex(Point point) {
        // No tile is ever found, so touches never select a cell.
        return -1;
    }

    /**
     * Grid settings do nothing, since this layer has no tiles.
     */
    @Override
    public void setCornerRadious(float radius) {
    }

    @Override
    public void setGridNumber(int gridNumber) {
    }

    @Override
    public void setLineThickness(float thickness) {
    }

    @Override
    public void setShadowSize(float size) {
    }

    @Override
    public void setTileBitmap(int index, Bitmap bitmap) {
    }

    @Override
    public void selectCell(int first, int second) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // false leaves the event unconsumed, so it goes on to the layer's own handling.
        return false;
    }
}
