/*
 * Splash screen that sets the title font from an asset, plays the "loading.json" Lottie animation
 * in a loop, and after 5000 ms runs a SplashNavigator built with this activity.
 */
package com.Lordenia.BlenderPhotoEditor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.SplashNavigator;
import app.editor.StatusPrefs;

public class SplashActivity extends AppCompatActivity {
	public StatusPrefs preloader;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abm_activity_splash);
		((TextView) findViewById(R.id.textTitle))
				.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.ttf"));
		// StatusPrefs is built with the application context rather than the activity.
		preloader = new StatusPrefs(getApplicationContext());
		LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view);
		animationView.setAnimation("loading.json");
		// In Lottie, -1 means repeat indefinitely, so the animation plays until navigation.
		animationView.setRepeatCount(-1);
		animationView.playAnimation();
		// The Handler posts on the main thread, so SplashNavigator runs there 5 seconds after
		// onCreate.
		new Handler().postDelayed(new SplashNavigator(this), 5000L);
	}
}
