/*
 * Finishes a download started from a grid tap. When the image arrives, it records the selection in
 * the stored history, saves the bitmap to the disk cache under the loaded URI, and closes the
 * dialog. It then returns the original and thumb URLs to the caller as a result intent and
 * finishes the activity. Failure or cancellation only closes the dialog, so the activity stays
 * open.
 */
package pip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.Lordenia.BlenderPhotoEditor.effect.pip.PIPActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class PipDownloadListener implements ImageLoadingListener {
    public final ProgressDialog dialog;
    public final PipImageAdapter adapter;
    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        try {
            // Uses the URLs that the adapter stored at click time, so a later tap before this load
            // completes would change what gets recorded.
            PipImageAdapter.recordPipImage(adapter);
            ImageLoader imageLoader = adapter.imageLoader;
            // Saved under the URI of this load, which in the adapter's chain is the thumb URL.
            imageLoader.getDiskCache().save(uri, bitmap);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ProgressDialog progressDialog = this.dialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.dialog.dismiss();
            }
            Intent intent = new Intent(adapter.activity, PIPActivity.class);
            intent.putExtra("original_url", adapter.originalUrl);
            intent.putExtra("thumb_url", adapter.thumbUrl);
            // -1 is Activity.RESULT_OK.
            adapter.activity.setResult(-1, intent);
            adapter.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PipDownloadListener(PipImageAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.dialog = progressDialog;
    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason failReason) {
        ProgressDialog progressDialog = this.dialog;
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
