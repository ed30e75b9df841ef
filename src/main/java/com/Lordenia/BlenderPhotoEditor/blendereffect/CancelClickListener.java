/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }
}
