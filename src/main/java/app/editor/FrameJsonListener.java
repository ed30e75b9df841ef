/*
 * Handles the frame list response from Volley. It first closes the progress dialog, then reads the
 * JSON status. A "Changed" status with a datetime stores that datetime and the raw body in
 * preferences, then parses the new body. Any other non-empty status parses the body cached earlier
 * under FrameJsonResponce.
 */
package app.editor;

import android.app.ProgressDialog;

import com.Lordenia.BlenderPhotoEditor.DownloadFrameActivity;

import com.android.volley.Response;

import utils.AppUtils;

import org.json.JSONObject;

public final class FrameJsonListener implements Response.Listener<String> {
	
	  public final  DownloadFrameActivity activity;
    public final  ProgressDialog dialog;

    public FrameJsonListener(DownloadFrameActivity activity,ProgressDialog progressDialog) {
        this.activity = activity;
        dialog=progressDialog;
    }

    @Override
    public void onResponse(String obj) {
        String str=(String)obj;

        try {
            dialog.dismiss();

            JSONObject json = new JSONObject(str);
            String status = json.optString("status");
            // optString gives "" for a missing key, so a response without a status does nothing
            // beyond closing the dialog.
            if (status == null || status.equals("")) {
                return;
            }
            if (status.equals("Changed")) {
                String datetime = json.optString("datetime");
                // A Changed response without a datetime is dropped, and neither preference is
                // written.
                if (datetime == null || datetime.equals("")) {
                    return;
                }
               // Saving before parsing keeps the new body cached even if parseCategories throws.
               AppUtils.savePreference(activity, "datetimeFrame", datetime);
              AppUtils.savePreference(activity, "FrameJsonResponce", str);
                activity.parseCategories(str);
                return;
            }
            activity.parseCategories(AppUtils.getPreference(activity, "FrameJsonResponce"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
