/*
 * Shows an app-open ad each time the app process comes to the foreground, using an ad loaded
 * earlier and kept for under four hours. Activity lifecycle events track the activity most
 * recently started or resumed. Process lifecycle events decide, on each start, whether to show the
 * cached ad or load a new one. loadAd's callback stores the ad and its load time in fields that
 * isAdAvailable reads later.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.editor.AppOpenCallback;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final Application application;

    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public long loadTime = 0;
    /**
     * The flag is static, so every instance reads the same value; onStart shows nothing while it
     * is true.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(Application application) {
        this.application = application;
        // This registration keeps currentActivity updated, and the process observer added next
        // drives onStart.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the field, not only the one stored in it.
        this.currentActivity = null;
    }


    public final void loadAd() {
        // A fresh ad is kept, so no second request is made while one is usable.
        if (this.isAdAvailable()) {
            return;
        }

        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // The load time, in milliseconds since the epoch, feeds the four-hour check in
                // isAdAvailable.
                AppOpenManager.this.loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        };


        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();

        // The ad unit id is read from a string resource through currentActivity, so an activity
        // must have been started or resumed before this runs.
        AppOpenAd.load(this.application, this.currentActivity.getString(R.string.ads_open), request, this.loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenCallback appOpenCallback = new AppOpenCallback(this);
            // The callback is built around this manager and is attached before show is called.
            this.appOpenAd.setFullScreenContentCallback(appOpenCallback);
            this.appOpenAd.show(this.currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // When no ad is shown, a load starts; loadAd returns at once if a fresh ad already
            // exists.
            this.loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }

    public final boolean isAdAvailable() {
        // 4 × 3,600,000 ms is 14,400,000 ms, or four hours. An ad loaded 3 h 59 min ago passes;
        // one loaded exactly 4 h ago fails because the comparison is strict.
        return (this.appOpenAd != null) && new Date().getTime() - this.loadTime < 4L * 3600000L;
    }
}
