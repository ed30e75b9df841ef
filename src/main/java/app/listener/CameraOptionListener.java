package app.listener;

import android.graphics.Bitmap;

import app.filter.Overlay;

/**
 * What a GL canvas tells the screen that hosts it: a captured picture, the first frame, the
 * surface, the items it loaded and the item the user selected or moved.
 */
public interface CameraOptionListener {
    /**
     * All callbacks return nothing, so a host can't change what the canvas did.
     */
    void onCaptured(Bitmap bitmap);

    void onFirstFrame();

    void onSurfaceReady();

    void onSurfaceResized();

    void onItemsLoaded();

    void onItemSelected(Overlay overlay);

    void onItemTransformed();
}
