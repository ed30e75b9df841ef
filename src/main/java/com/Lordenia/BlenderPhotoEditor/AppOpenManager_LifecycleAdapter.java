/*
 * Routes process lifecycle events to AppOpenManager: only ON_START is acted on, by calling onStart
 * on the receiver given at construction.
 */
package com.Lordenia.BlenderPhotoEditor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager mReceiver;
    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for every event, so the any-event pass returns without doing
        // anything.
        if(onAny){
            return;
        }
        // All events other than ON_START fall through without a call.
        if(event==Lifecycle.Event.ON_START){
            if(hasLogger){
                // the logger remembers which methods already ran, so onStart is called only once;
                // bit 1 marks onStart
                if(!logger.approveCall("onStart", 1)){
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver){
        super();
        this.mReceiver = receiver;
    }
}
