/*
 * Dialog button handler that asks FristappActivity for the runtime permissions in the given list,
 * under request code 124.
 */
package app.editor;

import android.content.DialogInterface;
import android.os.Build;

import com.Lordenia.BlenderPhotoEditor.FristappActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
	public final List permissions;
    public final FristappActivity activity;

    public PermissionRequestListener(FristappActivity activity, ArrayList permissionList) {
        this.activity = activity;
        this.permissions = permissionList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Runtime permission requests exist only from API 23, so on older versions the tap does
        // nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            // The raw list is copied into a String array, so every element must be a String or
            // toArray throws ArrayStoreException.
            activity.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), 124);
        }
    }
}
