/*
 * Volley error handler that only closes the progress dialog it was built with; the error object is
 * not read.
 */
package app.editor;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FrameErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public FrameErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
