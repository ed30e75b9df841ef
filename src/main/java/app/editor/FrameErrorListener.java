package app.editor;

import android.app.ProgressDialog;

import network.RequestError;
import network.RequestResult;

/**
 * On a failed frame request only the progress dialog is closed; nothing is shown from cache.
 */
public final class FrameErrorListener implements RequestResult.ErrorListener {
    public final ProgressDialog dialog;

    public FrameErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(RequestError error) {
        dialog.dismiss();
    }
}
