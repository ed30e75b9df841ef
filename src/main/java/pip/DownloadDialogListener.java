/*
 * Keeps a progress dialog open across two chained image loads. When the first load completes, its
 * bitmap is discarded and a second load is started for imageUrl, handled by a PipDownloadListener
 * that shares the same adapter and dialog. A failed or cancelled first load only closes the
 * dialog.
 */
package pip;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class DownloadDialogListener implements ImageLoadingListener {
    public final PipImageAdapter adapter;
    public final ProgressDialog dialog;
    public final String imageUrl;
    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        try {
            // The decoded bitmap is not used after this point, so it is recycled to free its pixel
            // memory; a null or already recycled bitmap is skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PipImageAdapter adapter = this.adapter;
        // The same dialog is passed on, so it stays visible until PipDownloadListener closes it
        // after the second load.
        adapter.imageLoader.loadImage(this.imageUrl, null, null, new PipDownloadListener(adapter, this.dialog));
    }

    public DownloadDialogListener(ProgressDialog progressDialog, PipImageAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.dialog = progressDialog;
        this.imageUrl = imageUrl;
    }
    @Override
    public final void onLoadingFailed(String uri, View view, FailReason failReason) {
        ProgressDialog progressDialog = this.dialog;
        // The dialog is dismissed only when present and still showing, so a dialog that is already
        // closed is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
        ProgressDialog progressDialog = this.dialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
    }
}
