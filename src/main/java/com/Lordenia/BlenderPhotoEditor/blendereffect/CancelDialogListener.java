/*
 * Closes a dialog by cancelling it; it serves as the exit prompt's "No" button.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
