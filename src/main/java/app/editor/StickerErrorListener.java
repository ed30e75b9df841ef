package app.editor;

import android.app.ProgressDialog;

import com.Lordenia.BlenderPhotoEditor.DownloadStickerActivity;

import network.RequestError;
import network.RequestResult;

/**
 * On a failed sticker request the dialog is closed before the activity's error handling runs.
 */
public final class StickerErrorListener implements RequestResult.ErrorListener {
    public final DownloadStickerActivity activity;
    public final ProgressDialog dialog;

    public StickerErrorListener(DownloadStickerActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(RequestError error) {
       dialog.dismiss();
        DownloadStickerActivity.handleDownloadError(activity);
    }
}
