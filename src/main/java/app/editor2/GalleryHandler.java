/*
 * Handler that holds a GalleryActivity and acts only on messages whose arg1 is -1; any other
 * message makes handleMessage return at once without touching the activity.
 */
package app.editor2;

import android.os.Handler;
import android.os.Message;

import com.Lordenia.BlenderPhotoEditor.photo.corephoto.GalleryActivity;

public final class GalleryHandler extends Handler {
    public final GalleryActivity activity;

    public GalleryHandler(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.arg1 != -1) {
            return;
        }
        GalleryActivity localFrameworkGalleryActivity = this.activity;
        int i = GalleryActivity.DEFAULT_POSITION;
    }
}
