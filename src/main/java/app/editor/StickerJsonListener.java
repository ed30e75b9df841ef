/*
 * Handles the sticker list response from Volley. It first dismisses the progress dialog. A
 * "Changed" status with a datetime saves that datetime under datetimeCollage and the body under
 * StickerJsonResponce, then parses the body. Any other non-empty status parses the cached body
 * instead.
 */
package app.editor;

import android.app.ProgressDialog;

import com.Lordenia.BlenderPhotoEditor.DownloadStickerActivity;

import com.android.volley.Response;

import utils.AppUtils;

import org.json.JSONObject;

public final class StickerJsonListener implements Response.Listener<String> {
    public final DownloadStickerActivity activity;
    public final ProgressDialog dialog;

    public StickerJsonListener(DownloadStickerActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String obj) {
        String str = (String)obj;
        try {
            dialog.dismiss();
            JSONObject json = new JSONObject(str);
            String status = json.optString("status");
            // optString gives "" for a missing key, so a response without a status parses nothing.
            if (status == null || status.equals("")) {
                return;
            }
            if (!status.equals("Changed")) {
                activity.parseStickerJson(AppUtils.getPreference(activity, "StickerJsonResponce"));
                return;
            }
            String datetime = json.optString("datetime");
            // A Changed response without a datetime is dropped, and neither preference is updated.
            if (datetime == null || datetime.equals("")) {
                return;
            }

            // Both values are saved before parsing, so the new body stays cached even if
            // parseStickerJson throws.
            AppUtils.savePreference(activity, "datetimeCollage", datetime);
            AppUtils.savePreference(activity, "StickerJsonResponce", str);
            activity.parseStickerJson(str);
        } catch (Exception e) {
            // Malformed JSON ends here, after the dialog has already closed.
            e.printStackTrace();
        }
    }
}
