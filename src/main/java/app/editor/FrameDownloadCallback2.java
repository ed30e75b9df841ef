/*
 * Image-loader callback for a frame picked in another activity. It shows a progress dialog while
 * the frame loads, then gives the bitmap to the shared GridView2 as its custom border and switches
 * the style fragment to its frames panel. The dialog is created by the start callback, and each of
 * the three ending callbacks dismisses it.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class FrameDownloadCallback2 extends SimpleImageLoadingListener {
    public final StyleFragment fragment;
    /**
     * Null until onLoadingStarted runs, and replaced by a new dialog each time a load starts.
     */
    public ProgressDialog progressDialog;

    public FrameDownloadCallback2(StyleFragment styleFragment) {
        super();
        fragment = styleFragment;
    }


    /**
     * The failed and cancelled calls dismiss the dialog that onLoadingStarted created, so they
     * rely on it having run first.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressDialog.dismiss();
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        progressDialog.dismiss();
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // The dialog is attached to the fragment's activity, so the fragment must still be
        // attached when loading starts.
        progressDialog = ProgressDialog.show(fragment.getActivity(), "Please wait", "Frame is downloading");
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The frames section is made visible first, so the new border is applied while the frame
        // row is on screen.
        fragment.showFramesPanel();
        BlenderResources.listener.setCustomBorderBitmap(bitmap);
        progressDialog.dismiss();
    }
}
