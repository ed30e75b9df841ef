package app.gif;

import android.app.ProgressDialog;

import u4.o;
import u4.s_2;

public final class DismissErrorListener implements o.a_2 {

    public DismissErrorListener(ProgressDialog progressdialog) {
        dialog = progressdialog;
    }

    /**
     * On error the progress dialog is closed and nothing is shown or retried.
     */
    @Override
    public final void a(s_2 error) {
        dialog.dismiss();
    }

    public final ProgressDialog dialog;
}
