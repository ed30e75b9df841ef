package contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import runtime.support.NullChecks;

/**
 * Defines a contract to perform a particular action on the
 * {@link ComponentActivity}.
 *
 * @param <I> the type of input required to launch the activity.
 * @param <O> the output type, returned from the activity.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Override this function to construct an Intent to launch your activity.
     *
     * @param context the context used for launching the activity
     * @param input   the input required to execute this contract
     */
    public abstract Intent createIntent(ComponentActivity context, Object input);

    /**
     * Override this function to provide a synchronous result for this contract
     * without launching another activity. The default implementation returns null.
     *
     * @param context the calling activity
     * @param input   the input required to execute this contract
     */
    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        NullChecks.checkParameterNotNull(context, "context");
        // Returning null, not a SynchronousResult, is the default, so the activity is launched
        // through createIntent.
        return null;
    }

    /**
     * Tries to parse the output from the intent.
     *
     * @param intent     the Intent containing the output
     * @param resultCode the result code used to generate the output
     */
    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * This class represents a synchronous result for this contract.
     *
     * @param <T> the type of the result value.
     */
    public static final class SynchronousResult<T> {
        /**
         * The actual {@code T} value used for this result.
         */
        public final T value;

        /**
         * The value is kept as given, including null, so null here differs from
         * getSynchronousResult itself returning null.
         */
        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
