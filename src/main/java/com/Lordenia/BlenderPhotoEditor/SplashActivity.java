package com.Lordenia.BlenderPhotoEditor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.editor.SplashHelper;
import app.editor.SplashLaunchRunnable;

import f.j_2;

public class SplashActivity extends j_2 {
	public SplashHelper splashHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abm_activity_splash);
		((TextView) findViewById(R.id.textTitle))
				.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.ttf"));
		splashHelper = new SplashHelper(getApplicationContext());
		LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view);
		animationView.setAnimation("loading.json");
		// -1 repeats the animation until the activity goes away.
		animationView.setRepeatCount(-1);
		animationView.playAnimation();
		// The next screen is launched after a fixed 5 s, whatever the state of the animation.
		new Handler().postDelayed(new SplashLaunchRunnable(this), 5000L);
	}
}
