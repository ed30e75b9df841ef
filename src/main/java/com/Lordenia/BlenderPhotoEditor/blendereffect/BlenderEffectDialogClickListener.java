/*
 * Handles a click on a dialog button by resetting the activity's menu, closing the dialog, then
 * starting a SaveImageTask with false.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.app.Dialog;
import android.view.View;

public final class BlenderEffectDialogClickListener implements View.OnClickListener
{
	public final BlenderMainActivity blenderActivity;
	public final Dialog dialog;

	@Override
	public void onClick(View view)
	{
		blenderActivity.resetMenu();
		dialog.dismiss();
		// The task is an inner class, so it is created through this activity instance; the false
		// flag is the only difference from the Alt listener.
		blenderActivity.new SaveImageTask(false).execute();
	}

	public BlenderEffectDialogClickListener(BlenderMainActivity activity, Dialog dialog)
	{
		super();
		this.blenderActivity = activity;
		this.dialog = dialog;
	}
	
}
