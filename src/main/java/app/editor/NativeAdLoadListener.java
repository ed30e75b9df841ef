/*
 * Places a freshly loaded native ad into ChooserActivity. It inflates native_ad_layout as a
 * NativeAdView and lets ChooserActivity.populateNativeAd fill it. The result then replaces
 * whatever the fl_adplaceholder frame held.
 */
package app.editor;

import android.widget.FrameLayout;
import android.widget.Toast;

import com.Lordenia.BlenderPhotoEditor.ChooserActivity;
import com.Lordenia.BlenderPhotoEditor.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final ChooserActivity activity;

    public NativeAdLoadListener(ChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (this.activity.nativeAdLoader != null) {
            this.activity.nativeAdLoader = nativeAd;
        }


        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        try {
            NativeAdView nativeLayout=(NativeAdView)activity.getLayoutInflater()
                    .inflate(R.layout.native_ad_layout,null);
            ChooserActivity.populateNativeAd(activity,nativeAd,nativeLayout);
            // Clearing first keeps a single ad view in the placeholder when ads load again.
            frameLayout.removeAllViews();
            frameLayout.addView(nativeLayout);
        }catch(Exception e){
            Toast.makeText(activity,"Failed to load Ad.",Toast.LENGTH_SHORT).show();
        }


    }
}
