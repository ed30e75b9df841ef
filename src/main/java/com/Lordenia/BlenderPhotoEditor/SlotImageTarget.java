/*
 * Glide target that hands the decoded bitmap for one grid slot to the shared grid view.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.editor.BlenderResources;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// Puts a loaded gallery image into the grid tile at slotIndex.
public final class SlotImageTarget extends CustomTarget<Bitmap> {

    public final int slotIndex;

    public SlotImageTarget(int slotIndex) {
        super();
        this.slotIndex = slotIndex;
    }

    /**
     * Nothing to release here: the bitmap has already been passed on, so clearing the load leaves
     * the tile as it is.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap resource = (Bitmap) obj;
        // Uses the grid view held in BlenderResources.listener when loading finishes, not the one
        // that was current when the load was requested.
        BlenderResources.listener.setTileBitmap(this.slotIndex, resource);
    }
}
