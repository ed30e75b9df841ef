/*
 * Drives AppOpenManager through a fresh process lifecycle from the AppProcess rule, so the
 * activity built in setUp brings the app to the foreground. Tests plant an ad by writing the
 * manager's appOpenAd and loadTime directly, call onStart, and play the ad's full-screen callbacks
 * by hand to check isShowingAd and how long an ad stays usable.
 */
package com.Lordenia.BlenderPhotoEditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Rule
    public final AppProcess process = new AppProcess();
    private AppOpenManager manager;
    /**
     * A one-slot array lets the anonymous ad record the ad that show() was called on.
     */
    private final AppOpenAd[] shownOn = new AppOpenAd[1];
    private FullScreenContentCallback callback;
    private ActivityController<Activity> screen;

    @Before
    public void setUp() {
        // isShowingAd is static and outlives each test, so it is cleared before a new manager is
        // built.
        AppOpenManager.isShowingAd = false;
        manager = new AppOpenManager((Application) RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        // Idling the main looper after destroy runs the work the teardown posted before the next
        // test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private AppOpenAd cachedAd(long ageMillis) {
        AppOpenAd ad = new AppOpenAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback = c;
            }

            @Override
            public void show(Activity activity) {
                shownOn[0] = this;
            }
        };
        manager.appOpenAd = ad;
        // Back-dating loadTime by ageMillis ages the ad without waiting.
        manager.loadTime = new Date().getTime() - ageMillis;
        return ad;
    }

    @Test
    public void foregroundWithoutAdLoadsOneAndNoFillLeavesNone() {
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screen.get(), manager.currentActivity);
        // A non-null load callback shows that coming to the foreground without an ad started a
        // load; the test expects that load to leave no ad.
        assertTrue(manager.loadCallback != null);
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void freshAdShowsOnStartAndDismissClearsIt() {
        AppOpenAd ad = cachedAd(60_000L);
        manager.onStart();
        assertSame(ad, shownOn[0]);
        callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isShowingAd);
        callback.onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void adOlderThanFourHoursIsNotShown() {
        // 4 × 3,600,000 + 1 is 14,400,001 ms, one millisecond past four hours.
        cachedAd(4L * 3600000L + 1);
        assertFalse(manager.isAdAvailable());
        manager.onStart();
        assertNull(shownOn[0]);
    }
}
