package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import androidx.lifecycle.f0_2;

import com.Lordenia.BlenderPhotoEditor.MainActivity;

/**
 * Shows a progress dialog while a frame downloads and applies the result as the custom border.
 */
public final class FrameDownloadCallback extends f0_2 {
 public final MainActivity activity;

 public ProgressDialog dialog;


    public FrameDownloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The dialog is created in c(), so it must run before any of the dismissing callbacks.
        dialog.dismiss();
    }

    @Override
    public void b() {
        dialog.dismiss();
    }

    @Override
    public void c() {
        dialog = ProgressDialog.show(activity, "Please wait", "Frame is downloading");
    }

    @Override
    public void d(String str, Bitmap bitmap) {
        // The border is set before the dialog is dismissed.
        BlenderResources.listener.setCustomBorderBitmap(bitmap);
        dialog.dismiss();
    }
}
