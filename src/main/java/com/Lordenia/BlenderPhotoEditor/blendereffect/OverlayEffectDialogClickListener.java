/*
 * Handles a click on a dialog button by resetting the activity's panels, closing the dialog, then
 * starting a SaveImageTask with false.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.app.Dialog;
import android.view.View;

public final class OverlayEffectDialogClickListener implements View.OnClickListener
{
	public final OverlayMainActivity overlayActivity;
	public final Dialog dialog;

	@Override
	public void onClick(View view)
	{
		overlayActivity.resetPanels();
		dialog.dismiss();
		// The task is an inner class, so it is created through this activity instance; the false
		// flag is the only difference from the Alt listener.
		overlayActivity.new SaveImageTask(false).execute();
	}

	public OverlayEffectDialogClickListener(OverlayMainActivity activity, Dialog dialog)
	{
		super();
		this.overlayActivity = activity;
		this.dialog = dialog;
	}

}
