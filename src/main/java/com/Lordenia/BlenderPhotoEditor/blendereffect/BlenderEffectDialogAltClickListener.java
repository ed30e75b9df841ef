/*
 * Handles a click on a dialog button by resetting the activity's menu, closing the dialog, then
 * starting a SaveImageTask with true.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.app.Dialog;
import android.view.View;

public final class BlenderEffectDialogAltClickListener implements View.OnClickListener
{
	public final BlenderMainActivity blenderActivity;
	public final Dialog dialog;

	@Override
	public void onClick(View view)
	{
		blenderActivity.resetMenu();
		dialog.dismiss();
		// The task is an inner class, so it is created through this activity instance; the true
		// flag is the only difference from BlenderEffectDialogClickListener.
		blenderActivity.new SaveImageTask(true).execute();
	}

	public BlenderEffectDialogAltClickListener(BlenderMainActivity activity, Dialog dialog)
	{
		super();
		this.blenderActivity = activity;
		this.dialog = dialog;
	}
	
}
