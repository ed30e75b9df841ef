/*
 * Process-wide setup run when the application starts. It initializes Mobile Ads with a no-op
 * completion callback and creates an AppOpenManager. It configures the global Universal Image
 * Loader singleton with default display options and a single loading thread, which screens
 * displaying images through ImageLoader rely on. It then marks the installation in the default
 * shared preferences and initializes Paper storage.
 */
package com.Lordenia.BlenderPhotoEditor.grid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.Lordenia.BlenderPhotoEditor.AppOpenManager;
import com.Lordenia.BlenderPhotoEditor.R;

import io.paperdb.Paper;

public class CollegeApplication extends Application {

    public static final int DEFAULT_VALUE = 0;
    /** Extra keys under which the share entries hand an image path to the chooser. */
    public static final String MIRROR = "MIRROR", COLLAGE = "COLLAGE", SHAPE = "SHAPE", BLENDER = "BLENDER",
            PIP = "PIP", BLENDER_BG = "BLENDER_BG", OVERLAY = "OVERLAY";

    @Override
    public final void onCreate() {
        super.onCreate();
       MobileAds.initialize(this, new EmptyCallback());
       new AppOpenManager(this);

        Context applicationContext = getApplicationContext();

        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        // ARGB_8888 decodes every image at 4 bytes per pixel, keeping full color and alpha at a
        // higher memory cost.
        displayOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        // Loaded images fade in over 200 ms.
        displayOptionsBuilder.displayer(new FadeInBitmapDisplayer(200));
        displayOptionsBuilder.cacheOnDisk(true);
        // The progress_animation drawable is shown as a placeholder while each image loads.
        displayOptionsBuilder.showImageOnLoading(R.drawable.progress_animation);
        // The scale type was stored as the number 6, the sixth ImageScaleType.
        displayOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        DisplayImageOptions displayOptions = displayOptionsBuilder.build();

        ImageLoaderConfiguration.Builder
                imageLoaderConfigBuilder = new ImageLoaderConfiguration.Builder(applicationContext);
        imageLoaderConfigBuilder.defaultDisplayImageOptions(displayOptions);
        // The loader warns itself when custom executors are already set, since pool settings
        // can overlap them.
        imageLoaderConfigBuilder.threadPoolSize(1);
        ImageLoaderConfiguration imageLoaderConfig = imageLoaderConfigBuilder.build();

        ImageLoader.getInstance().init(imageLoaderConfig);
        // Read with an empty default, so on a first launch, or whenever the stored value isn't
        // "YES", the flag is set to "YES"; commit writes it synchronously.
        String new_installation = PreferenceManager.getDefaultSharedPreferences(this).getString("new_installation", "");
        if (new_installation == null || !new_installation.equals("YES")) {
            try {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("new_installation", "YES");
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Paper must be initialized before any of its books are read or written.
        Paper.init(this);

    }
}
