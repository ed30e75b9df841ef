/*
 * When the sticker request fails, it closes the progress dialog and then calls
 * DownloadStickerActivity.loadLocalStickers for the activity, in place of the network data.
 */
package app.editor;

import android.app.ProgressDialog;

import com.Lordenia.BlenderPhotoEditor.DownloadStickerActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class StickerErrorListener implements Response.ErrorListener {
    public final DownloadStickerActivity activity;
    public final ProgressDialog dialog;

    public StickerErrorListener(DownloadStickerActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
       dialog.dismiss();
        // The dialog is dismissed first, so it is gone before the local list loads.
        DownloadStickerActivity.loadLocalStickers(activity);
    }
}
