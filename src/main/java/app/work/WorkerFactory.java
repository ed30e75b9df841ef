/*
 * Creates a worker from a class name by reflection. It resolves the name to a ListenableWorker
 * subclass and calls its (Context, WorkerParameters) constructor. If resolving or construction
 * fails, it logs the error and returns null. If the new instance is already marked as used, it
 * throws.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

public abstract class WorkerFactory {

    public final ListenableWorker createWorkerWithDefaultFallback(Context context, String workerClassName, WorkerParameters workerParameters) {
        Class workerClass = null;
        try {
            // Covers a missing class and a class that is not a ListenableWorker, since asSubclass
            // throws ClassCastException. Either way it is logged and workerClass stays null.
            workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable throwable1) {
            Logger.get().error(TAG, "Invalid class: " + workerClassName, throwable1);
        }
        ListenableWorker workerInstance = null;
        if (workerClass != null) {
            try {
                // The class needs a constructor taking exactly (Context, WorkerParameters). Any
                // other signature, or a failing constructor, is logged and leaves the result null.
                workerInstance = (ListenableWorker) workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters);
            } catch (Throwable throwable) {
                Logger.get().error(TAG, "Could not instantiate " + workerClassName, throwable);
            }
        }
        if (workerInstance != null && workerInstance.isUsed()) {
            throw new IllegalStateException(
                        String.format(
                                "WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.",
                                getClass().getName(), workerClassName));
        }
        // null when the class could not be resolved or instantiated.
        return workerInstance;
    }

    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");
}
