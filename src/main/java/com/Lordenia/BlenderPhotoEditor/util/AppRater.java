package com.Lordenia.BlenderPhotoEditor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

import com.Lordenia.BlenderPhotoEditor.R;

import f.j_2;
import rating.NegativeButtonListener;
import rating.NeutralButtonListener;
import rating.PositiveButtonListener;

/**
 * Shows the rate-app dialog as soon as the activity is created.
 */
public class AppRater extends j_2 {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All three button listeners get this one editor on the "apprater" preferences file.
		SharedPreferences.Editor editor = getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
		String rate = getResources().getString(R.string.settings_rate_app_common);
		b_2.a_2 builder = new b_2.a_2(this);
		  AlertController.b_2 params = builder.a;
		params.e  = rate;
		  String rate_app_message =  getResources().getString(R.string.settings_rate_description);
		  params.g  = rate_app_message;
		// The same rate string is used for both e and h.
		PositiveButtonListener con = new PositiveButtonListener(this, this,
				editor);
		params.h = rate;
		params.i = con;
		 NeutralButtonListener remindListener = new NeutralButtonListener(this, editor);
		  String remindLable = getResources().getString(R.string.settings_rate_remind_me_later);
		  params.j = remindLable;
		  params.k = remindListener;
		  NegativeButtonListener nonListener = new NegativeButtonListener(this, editor);
		  String nonLable = getResources().getString(R.string.settings_rate_no_thanks);
		  params.l = nonLable;
		  params.m = nonListener;
		  params.c  = R.mipmap.ic_launcher;

		
		builder.a().show();

	}

}
