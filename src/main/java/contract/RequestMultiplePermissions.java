package contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import runtime.support.NullChecks;

/**
 * A default implementation for [ActivityResultContract] to request multiple
 * runtime permissions. This contract will return the results as a Map of
 * (permission title, grantResult) where the key is the permission, that was
 * requested and its value <code>true</code> if granted - <code>false</code>
 * otherwise.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    /**
     * If all permissions in the input are already granted at the time the
     * {@link #getSynchronousResult(ComponentActivity, Object)} method is called, this
     * method does nothing except return the result containing all permissions
     * with value <code>true</code>. An empty input gives an empty result.
     */
    @Override
    public final SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        // A null input throws at the length check, and a non-array input throws at this cast.
        String[] permissions = (String[]) input;
        NullChecks.checkParameterNotNull(context, "context");
        // An empty request answers at once with an empty map and checks no permission.
        if (permissions.length == 0) {
            return new SynchronousResult<>(MapsKt.emptyMap());
        }

        boolean allGranted = true;
        for (String permission : permissions) {
            // One non-zero result is enough to stop the scan and fall through to a real request.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            int capacity = MapsKt.mapCapacity(permissions.length);
            if (capacity < 16) {
                capacity = 16;
            }

            // LinkedHashMap keeps the request order; a permission listed twice gives one entry.
            Map result = new LinkedHashMap<>(capacity);
            for (String permission : permissions) {
                result.put(permission, Boolean.TRUE);
            }
            return new SynchronousResult<>(result);
        } else {
            // Null tells the caller that at least one permission still needs the request launched.
            return null;
        }
    }

    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        String[] permissions = (String[]) input;

        NullChecks.checkParameterNotNull(context, "context");
        Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS"))
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        NullChecks.checkNotNull(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    /**
     * Note that a map of (permissionTitle, grantResult) will returned. The key
     * represents the permission title, whose value is <code>true</code> if granted,
     * <code>false</code> otherwise.
     */
    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        // -1 is Activity.RESULT_OK; any other code or a null intent gives an empty map.
        if (resultCode == -1 && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults != null && permissions != null) {
                ArrayList granted = new ArrayList<>(grantResults.length);
                for (int grantResult : grantResults) {
                    // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so only that
                    // becomes true.
                    granted.add(Boolean.valueOf(grantResult == 0));
                }

                // Null names are dropped before the names and results are paired by position.
                ArrayList requested = new ArrayList<>();
                for (String permission : permissions) {
                    if (permission != null) {
                        requested.add(permission);
                    }
                }

                Iterator permissionIterator = requested.iterator();
                Iterator grantedIterator = granted.iterator();
                // Pairing stops at the shorter list: 3 names and 2 results give 2 pairs.
                ArrayList pairs = new ArrayList<>(Math.min(requested.size(), granted.size()));
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    Object name = permissionIterator.next();
                    Object isGranted = grantedIterator.next();
                    pairs.add(new Pair(name, isGranted));
                }

                return MapsKt.toMap(pairs);
            }
        }

        return MapsKt.emptyMap();
    }
}
