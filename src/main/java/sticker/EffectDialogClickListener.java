package sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The save dialog's "Add picture": closes the dialog and picks another photo from the gallery
 * (request 501, which the editor hands back to its caller).
 */
public final class EffectDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public EffectDialogClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back to the activity's onActivityResult with request code 501, which
        // must match there.
        activity.startActivityForResult(intent, 501);
    }
}
