/*
 * Reports a failed save by showing a short toast on the task's outer activity and dismissing the
 * task's progress dialog.
 */
package com.Lordenia.BlenderPhotoEditor.blendereffect;

import android.widget.Toast;

public final class BlenderEffectErrorRunnable implements Runnable
{
	public final BlenderMainActivity.SaveImageTask task;

	public BlenderEffectErrorRunnable(BlenderMainActivity.SaveImageTask saveimagetask)
	{
		super();
		this.task = saveimagetask;
	}

	@Override
	public final void run()
	{
		// Toasts need a thread with a Looper, so this should be run on the main thread.
		Toast.makeText(task.outer, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
		task.progressDialog.dismiss();
	}
}
