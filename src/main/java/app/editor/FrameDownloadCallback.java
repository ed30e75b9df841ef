/*
 * Image-loader listener for a frame download. It shows a progress dialog when loading starts and
 * hands the finished bitmap to the shared editor listener as the custom border. The dialog is
 * dismissed on completion, failure or cancel. The dialog field holds only the dialog of the most
 * recently started load.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.Lordenia.BlenderPhotoEditor.MainActivity;

public final class FrameDownloadCallback extends SimpleImageLoadingListener {
 public final MainActivity activity;

 public ProgressDialog dialog;


    public FrameDownloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The dialog is created in onLoadingStarted, so it must run before any of the dismissing
        // callbacks.
        dialog.dismiss();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        dialog.dismiss();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // ProgressDialog.show builds and displays the dialog in one call, so the activity must
        // still be alive to host it.
        dialog = ProgressDialog.show(activity, "Please wait", "Frame is downloading");
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // The border is applied before the dialog closes, so the user sees the new frame as the
        // wait ends.
        BlenderResources.listener.setCustomBorderBitmap(bitmap);
        dialog.dismiss();
    }
}
