/*
 * When the frame-download dialog is cancelled, fills DownloadFrameActivity's categories from local
 * data. The JSON response cached in preferences comes first, and the bundled frames.txt asset is
 * the fallback.
 */
package app.editor;

import android.content.DialogInterface;

import com.Lordenia.BlenderPhotoEditor.DownloadFrameActivity;

import utils.AppUtils;

public final class CancelFrameDownloadListener implements DialogInterface.OnCancelListener {
    public final DownloadFrameActivity activity;

    public CancelFrameDownloadListener(DownloadFrameActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {

        String cached = AppUtils.getPreference(activity, "FrameJsonResponce");
        // A non-empty cache wins and the asset is never read; a missing or empty cache falls
        // through.
        if (cached != null && !cached.equals("")) {
            activity.parseCategories(cached);
            return;
        }
        try {
            String fromFile = AppUtils.readAsset(activity, "frames.txt");
            if (fromFile == null || fromFile.equals("")) {
                return;
            }
            activity.parseCategories(fromFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
