package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import androidx.lifecycle.f0_2;

/**
 * Shows a progress dialog while a downloaded frame loads, then applies the bitmap as the custom
 * border.
 */
public final class FrameDownloadCallback2 extends f0_2 {
    public final StyleFragment fragment;
    public ProgressDialog progressDialog;

    public FrameDownloadCallback2(StyleFragment styleFragment) {
        super();
        fragment = styleFragment;
    }


    /**
     * a and b dismiss the dialog that c created, so they rely on c having run first.
     */
    @Override
    public final void a() {
        progressDialog.dismiss();
    }

    @Override
    public final void b() {
        progressDialog.dismiss();
    }

    @Override
    public final void c() {
        progressDialog = ProgressDialog.show(fragment.g(), "Please wait", "Frame is downloading");
    }

    /**
     * Opens the frames panel, then sets the border bitmap. Unlike the seek listeners, this does
     * not check BlenderResources.listener for null.
     */
    @Override
    public final void d(String imageUri, Bitmap bitmap) {
        fragment.showFramesPanel();
        BlenderResources.listener.setCustomBorderBitmap(bitmap);
        progressDialog.dismiss();
    }
}
