/*
 * Turns confirmed single taps on a GridView2 into tile callbacks. The grid maps the tap point to a
 * tile index, and the listener gets an empty-tile or a filled-tile event depending on
 * BlenderResources.bitmaps.
 */
package app.mask;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.editor.BlenderResources;

public final class TapDetector extends GestureDetector.SimpleOnGestureListener {
    public final GridView2 owner;

    public TapDetector(GridView2 grid) {
        this.owner = grid;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        return super.onDoubleTap(event);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // Taps are ignored while BlenderResources.fragment is set.
        if (BlenderResources.fragment != null) return false;
        Point touch = new Point((int) event.getX(), (int) event.getY());
        int tile = this.owner.findTileIndex(touch);
        if (tile >= 0) {
            Bitmap[] bitmaps = BlenderResources.bitmaps;
            // Indexes past the end of the bitmaps array are dropped without any callback.
            if (bitmaps.length > tile) {
                if (bitmaps[tile] == null) {
                    this.owner.listener.onEmptyTileTapped(tile);
                } else {
                    this.owner.listener.onTileTapped(tile, touch);
                }
            }
        }
        return super.onSingleTapConfirmed(event);
    }
}
