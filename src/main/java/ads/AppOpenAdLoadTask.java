/*
 * Runs the app-open ad load off the main thread with the arguments captured at construction. It
 * follows the same steps as the inline path of AppOpenAd.load: create a remote loader for the
 * app-open size, set orientation value 1, attach a callback wrapper tagged with the ad unit id,
 * and send the request parcel. Remote failures are logged. An IllegalStateException from any step
 * is reported to the crash reporter instead of escaping the executor.
 */
package ads;

import adclient.AdClientRegistry;
import adclient.AdLoader;
import adclient.AdLoaderCall;
import adclient.AdRequestData;
import adclient.AdRequestParcels;
import adclient.AdSizeInfo;
import adclient.ClientApi;
import adclient.OrientationInfo;

import adinternal.AdLog;
import adinternal.AdapterCreator;
import adinternal.AppOpenCallbackWrapper;
import adinternal.CrashReporter;

import adsdk.AdRequest;

import android.content.Context;
import android.os.RemoteException;

public final class AppOpenAdLoadTask implements Runnable {
    public final AdRequest request;
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final Context context;
    /**
     * Fixed at 1 to match the orientation value that the inline load path uses.
     */
    public final int orientation = 1;
    public final String adUnitId;

    public AppOpenAdLoadTask(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The outer try covers the whole load, including reading requestData and building the
        // loader.
        try {
            AdRequestData requestData = this.request.requestData;
            AdapterCreator adapterCreator = new AdapterCreator();
            try {
                AdSizeInfo adSize = AdSizeInfo.appOpenSize();
                ClientApi clientApi = AdClientRegistry.INSTANCE.clientApi;
                AdLoader adLoader = (AdLoader) new AdLoaderCall(clientApi, this.context, adSize, this.adUnitId, adapterCreator).execute(this.context, false);
                OrientationInfo orientationInfo = new OrientationInfo(this.orientation);
                if (adLoader != null) {
                    adLoader.setOrientation(orientationInfo);
                    adLoader.setLoadCallback(new AppOpenCallbackWrapper(this.callback, this.adUnitId));
                    adLoader.loadAd(AdRequestParcels.fromRequest(this.context, requestData));
                }
            } catch (RemoteException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        } catch (IllegalStateException exception) {
            // The report is labelled "AppOpenAd.load", so background failures are filed under the
            // same name as the public entry point.
            CrashReporter.get(this.context).report("AppOpenAd.load", exception);
        }
    }
}
