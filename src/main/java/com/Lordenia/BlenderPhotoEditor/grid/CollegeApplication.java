package com.Lordenia.BlenderPhotoEditor.grid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.o;

import b1.a_2;
import b1.b_2;

import b9.d_2;
import b9.e_2;

import com.Lordenia.BlenderPhotoEditor.AppOpenManager;
import com.Lordenia.BlenderPhotoEditor.R;

import app.util.c_2;

import io.paperdb.Paper;

public class CollegeApplication extends b_2 {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
       // Initialised with a callback that does nothing.
       c_2.a(this, new EmptyCallback());
       new AppOpenManager(this);

        a_2.d(this);
        Context applicationContext = getApplicationContext();

        b9.c_2.a_2 displayOptionsBuilder = new b9.c_2.a_2();
        displayOptionsBuilder.a(Bitmap.Config.ARGB_8888);
        // The 200 is passed to the displayer used by the display options.
        displayOptionsBuilder.o = new f9.b_2(200);
        displayOptionsBuilder.i = true;
        displayOptionsBuilder.a = R.drawable.progress_animation;
        // Stored in the builder's j field; the value comes from the code.
        displayOptionsBuilder.j = 6;
        b9.c_2 displayOptions = new b9.c_2(displayOptionsBuilder);

        e_2.a_2
                imageLoaderConfigBuilder = new e_2.a_2(applicationContext);
        imageLoaderConfigBuilder.l = displayOptions;
        // The warning is logged only when custom executors are already set, since pool settings
        // can overlap them.
        if (imageLoaderConfigBuilder.b != null || imageLoaderConfigBuilder.c != null) {
            o.f(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Sets the builder's f field to 1.
        imageLoaderConfigBuilder.f = 1;
        e_2 imageLoaderConfig = imageLoaderConfigBuilder.a();

        // The loader gets its configuration before any screen can request an image.
        d_2.e().f(imageLoaderConfig);
        String new_installation = PreferenceManager.getDefaultSharedPreferences(this).getString("new_installation", "");
        // The flag is written only when it is not already YES, so later launches skip the write.
        if (new_installation == null || !new_installation.equals("YES")) {
            try {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("new_installation", "YES");
                // commit writes synchronously; a failure is only logged and startup continues.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Paper storage is initialised last, after the loader and preferences.
        Paper.init(this);

    }
}
