/*
 * Loads an app-open ad for an ad unit and hands the result to a load callback, while concrete
 * subclasses expose the loaded ad's response info, full-screen callback and show step. load checks
 * its arguments on the main thread and initializes flag configuration. It then either passes the
 * whole request to AppOpenAdLoadTask on a background executor or runs the same steps inline: get a
 * loader through a remote call, set orientation value 1, attach a callback wrapper that carries
 * the ad unit id, and send the request parcel.
 */
package ads;

import adclient.AdClientRegistry;
import adclient.AdLoader;
import adclient.AdLoaderCall;
import adclient.AdRequestData;
import adclient.AdRequestParcels;
import adclient.AdSizeInfo;
import adclient.ClientApi;
import adclient.FlagRegistry;
import adclient.OrientationInfo;

import adinternal.AdExecutors;
import adinternal.AdFlagConfig;
import adinternal.AdFlagValues;
import adinternal.AdLoadCallback;
import adinternal.AdLog;
import adinternal.AdapterCreator;
import adinternal.AppOpenCallbackWrapper;

import adsdk.AdRequest;
import adsdk.ResponseInfo;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import app.editor.AppOpenCallback;

import gmscommon.Preconditions;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, final AdRequest adRequest, final AppOpenAdLoadCallback appOpenAdLoadCallback) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        } else if (adUnitId == null) {
            throw new NullPointerException("adUnitId cannot be null.");
        } else {
            // The main-thread check runs before any flag or loader work, so a call from another
            // thread fails before anything is started or queued.
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            // Flag configuration has to be initialized before the two flag reads on the next line.
            AdFlagConfig.initialize(context);
            // Both flags must be true for a background load; if either is false, the load runs
            // inline on the calling main thread.
            if (((Boolean) AdFlagValues.LOAD_IN_BACKGROUND.get()).booleanValue() && ((Boolean) FlagRegistry.INSTANCE.flags.get(AdFlagConfig.BACKGROUND_LOAD)).booleanValue()) {
                // The task repeats the inline steps below with the same four arguments, and the
                // return that follows keeps the load from running twice.
                AdExecutors.BACKGROUND.execute(new AppOpenAdLoadTask(context, adUnitId, adRequest, appOpenAdLoadCallback));
                return;
            }
            AdRequestData requestData = adRequest.requestData;
            AdapterCreator adapterCreator = new AdapterCreator();
            try {
                AdSizeInfo adSize = AdSizeInfo.appOpenSize();
                ClientApi clientApi = AdClientRegistry.INSTANCE.clientApi;
                // If execute yields no loader, none of the setup below runs, so this call never
                // hands the callback to a loader.
                AdLoader adLoader = (AdLoader) new AdLoaderCall(clientApi, context, adSize, adUnitId, adapterCreator).execute(context, false);
                OrientationInfo orientationInfo = new OrientationInfo(1);
                if (adLoader != null) {
                    adLoader.setOrientation(orientationInfo);
                    adLoader.setLoadCallback(new AppOpenCallbackWrapper(appOpenAdLoadCallback, adUnitId));
                    adLoader.loadAd(AdRequestParcels.fromRequest(context, requestData));
                }
            } catch (RemoteException e) {
                // A failed remote call is only logged here; the exception does not reach the
                // caller and the callback is not invoked by this method.
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(AppOpenCallback appOpenCallback);

    public abstract void show(Activity activity);

    public static abstract class AppOpenAdLoadCallback extends AdLoadCallback {
    }
}
