/*
 * Static one-call wrappers that read an Icon's Uri or set a semantic action on a notification
 * action builder.
 */
package platform;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.net.Uri;

public final class NotificationApi {
    public static Uri getUri(Icon icon) {
        return icon.getUri();
    }

    /**
     * Mutates the passed builder in place and returns nothing.
     */
    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
