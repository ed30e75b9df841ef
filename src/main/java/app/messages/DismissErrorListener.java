package app.messages;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback that only closes the given progress dialog. The error's contents are
 * ignored, so nothing is shown or logged for the failure.
 */
public final class DismissErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public DismissErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
    }
}
