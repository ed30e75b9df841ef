package com.Lordenia.BlenderPhotoEditor;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone's process for a test that starts screens: the lifecycle initializer runs as at a
 * launch. ProcessLifecycleOwner is a static that outlives each test's Application, so the
 * AppOpenManagers of earlier tests' Applications are dropped first, and the next test starts on a
 * fresh process lifecycle.
 */
public class AppProcess extends ExternalResource {
    @Override
    protected void before() throws Exception {
        // Reads the registry's private observer map, whose iteration yields entries keyed by the
        // observer.
        Field map = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        map.setAccessible(true);
        // Collected first and removed after the loop, so the map is not changed while it is
        // walked.
        List<LifecycleObserver> earlier = new ArrayList<>();
        for (Object entry : (Iterable<?>) map.get(ProcessLifecycleOwner.get().getLifecycle())) {
            Object observer = ((Map.Entry<?, ?>) entry).getKey();
            if (observer instanceof AppOpenManager
                    && ((AppOpenManager) observer).application != RuntimeEnvironment.getApplication()) {
                earlier.add((LifecycleObserver) observer);
            }
        }
        for (LifecycleObserver observer : earlier) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
        }
        // Registers the process lifecycle with this test's Application, as the initializer does at
        // launch.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @Override
    protected void after() {
        try {
            Field registry = ProcessLifecycleOwner.class.getDeclaredField("mRegistry");
            registry.setAccessible(true);
            // A fresh registry has no observers and has not started, so the next test's process
            // lifecycle begins anew.
            registry.set(ProcessLifecycleOwner.get(), new LifecycleRegistry(ProcessLifecycleOwner.get()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
