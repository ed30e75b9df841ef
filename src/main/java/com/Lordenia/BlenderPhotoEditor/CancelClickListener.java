/*
 * Dialog button listener with an empty body; pressing its button just closes the dialog.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
