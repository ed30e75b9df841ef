package app.messages;

import android.app.ProgressDialog;

import u4.o;
import u4.s_2;

/**
 * On a request error it just closes the progress dialog and shows nothing to the user.
 */
public final class DismissErrorListener implements o.a_2 {

    public final ProgressDialog progressDialog;

    public DismissErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void a(s_2 error) {
        this.progressDialog.dismiss();
    }
}
