/*
 * Empty click handler; AlertDialog still dismisses itself on the click.
 */
package app.camera;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
    }
}
