package com.Lordenia.BlenderPhotoEditor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Routes lifecycle events to AppOpenManager; only ON_START is handled.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager mReceiver;
    @Override
    public void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass is ignored, so onStart isn't triggered by it.
        if(onAny){
            return;
        }
        if(event==Lifecycle.Event.ON_START){
            // Without a logger there is no dedup, and onStart runs on every ON_START.
            if(hasLogger){
                // the logger remembers which methods already ran, so onStart is called only once
                Integer calls = (Integer) ((Map) logger.j).get("onStart");
                int mask = calls != null ? calls : 0;
                // Bit 1 marks onStart; other bits already stored under that key are kept by the OR
                // below.
                boolean alreadyCalled = (mask & 1) != 0;
                ((Map) logger.j).put("onStart", mask | 1);
                if(alreadyCalled){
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
