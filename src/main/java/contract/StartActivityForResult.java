package contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

/**
 * A default implementation of [ActivityResultContract] that takes an [Intent]
 * and returns its result data together with the result code.
 */
public final class StartActivityForResult extends ActivityResultContract<Intent, androidx.activity.result.a_2> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        // The input intent is returned unchanged; nothing is added to it.
        Intent intent = (Intent) input;
        w9.c_2.d(context, "context");
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        // Any result code, including a cancel, is wrapped together with the data as it is.
        return (new androidx.activity.result.a_2(intent, resultCode));
    }
}
