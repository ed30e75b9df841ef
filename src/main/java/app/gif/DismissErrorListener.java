/*
 * Volley error callback that closes the given progress dialog when a request fails and does not
 * report the error.
 */
package app.gif;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DismissErrorListener implements Response.ErrorListener {

    public DismissErrorListener(ProgressDialog progressdialog) {
        dialog = progressdialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }

    public final ProgressDialog dialog;
}
