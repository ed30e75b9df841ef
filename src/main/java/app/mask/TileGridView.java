package app.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.BlenderResources;

import java.util.ArrayList;

/**
 * A grid whose tiles are mask pieces: one TileView per piece in the grid layer, laid over each
 * other at the grid's size. The line thickness is the blur gap between pieces, the shadow and the
 * corner radius are drawn by each tile; all three are kept in BlenderResources.
 */
public abstract class TileGridView extends GridView2 {
    public ArrayList<TileView> tiles = new ArrayList<>();
    public int gridNumber = -1;

    public TileGridView(Context context) {
        super(context);
    }

    /** The mask pieces of a grid number, in tile order. */
    public abstract ArrayList buildPieces(int gridNumber);

    /** Corner radius in pixels for the tiles; the seek bar's 0..50 is up to a tenth of the longer side. */
    public float tileCornerRadius() {
        // The radius scales with the longer side: a setting of 50 on a 1080x1350 grid gives 50 *
        // 1350 / 500 = 135 px. Before layout both sides are 0, so the radius is 0.
        return BlenderResources.cornerRadius * Math.max(getWidth(), getHeight()) / 500f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the corner radius depends on the grid's size
        refreshTiles();
    }

    @Override
    public void setGridNumber(int gridNumber) {
        this.gridNumber = gridNumber;
        // Views and the tiles list are cleared together, so tiles always holds exactly the tiles
        // in gridLayer.
        gridLayer.removeAllViews();
        tiles.clear();
        ArrayList pieces = buildPieces(gridNumber);
        // a grid has at most one tile per photo slot
        for (int i = 0; i < pieces.size() && i < BlenderResources.bitmaps.length; i++) {
            // buildPieces must return MaskShape elements, or the cast throws.
            TileView tile = new TileView(getContext(), i, (MaskShape) pieces.get(i));
            tile.cornerRadius = tileCornerRadius();
            // Each tile fills the whole grid (-1 is MATCH_PARENT), so every piece and its mask are
            // in the grid's own coordinates.
            tile.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            gridLayer.addView(tile);
            tiles.add(tile);
        }
    }

    @Override
    public int findTileIndex(Point point) {
        // the last piece is drawn on top, so it wins where pieces touch
        for (int i = tiles.size() - 1; i >= 0; i--) {
            if (tiles.get(i).contains(point)) {
                // Returns the tile's photo slot, or -1 when no piece lies under the point.
                return tiles.get(i).index;
            }
        }
        return -1;
    }

    @Override
    public void setCornerRadious(float radius) {
        BlenderResources.cornerRadius = radius;
        refreshTiles();
    }

    @Override
    public void setLineThickness(float thickness) {
        BlenderResources.blurRatio = thickness;
        refreshTiles();
    }

    @Override
    public void setShadowSize(float size) {
        BlenderResources.shadowSize = size;
        refreshTiles();
    }

    @Override
    public void setTileBitmap(int index, Bitmap bitmap) {
        // The index must be a valid slot of bitmaps, or this throws. Only the tiles of that slot
        // are redrawn.
        BlenderResources.bitmaps[index] = bitmap;
        for (TileView tile : tiles) {
            if (tile.index == index) {
                tile.refresh();
            }
        }
    }

    /** Sets the grid's width and height (the ratio buttons), centred in its parent. */
    @Override
    public void selectCell(int width, int height) {
        // Stored before the layout change, because the tiles measure their pieces against
        // gridWidth x gridHeight.
        BlenderResources.gridWidth = width;
        BlenderResources.gridHeight = height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The new size reaches onSizeChanged, which refreshes the tiles.
        setLayoutParams(params);
    }

    public void refreshTiles() {
        for (TileView tile : tiles) {
            // Recomputed for every tile, since both the setting and the grid's size can have
            // changed.
            tile.cornerRadius = tileCornerRadius();
            tile.refresh();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // the grid takes the whole gesture, so the detector sees the tap's up event too
        return true;
    }
}
