/*
 * Static one-call wrappers that forward to a platform method on the given object and return its
 * result.
 */
package platform;

import android.graphics.drawable.Icon;
import android.media.AudioManager;

public final class AudioApi {
    public static int getMinStreamVolume(AudioManager manager) {
        // Returns the lowest volume index the manager allows for stream 3.
        return manager.getStreamMinVolume(3);
    }

    public static String getResPackage(Icon icon) {
        return icon.getResPackage();
    }
}
