/*
 * Dialog button listener that only dismisses the dialog it is attached to; MainActivity uses it
 * for a Cancel button.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick( DialogInterface dialogInterface , int i ) {
    dialogInterface.dismiss();
  }

}
