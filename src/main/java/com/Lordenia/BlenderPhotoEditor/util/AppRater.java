/*
 * Opens a rate-the-app dialog as soon as the activity is created. The dialog has positive, neutral
 * and negative buttons. Each button has its own listener from the rating package, and all three
 * receive the same editor of the private "apprater" preferences. Whatever is written or committed
 * to those preferences is left to the listeners.
 */
package com.Lordenia.BlenderPhotoEditor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.Lordenia.BlenderPhotoEditor.R;

import rating.NegativeButtonListener;
import rating.NeutralButtonListener;
import rating.PositiveButtonListener;

public class AppRater extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A single editor is opened here and passed to all three listeners, so every button's
		// choice goes through the same pending edit rather than separate ones.
		SharedPreferences.Editor editor = getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
		String rate = getResources().getString(R.string.settings_rate_app_common);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(rate);
		  String rate_app_message =  getResources().getString(R.string.settings_rate_description);
		  builder.setMessage(rate_app_message);
		// The same rate string is used for both the title and the positive button.
		PositiveButtonListener con = new PositiveButtonListener(this, this,
				editor);
		builder.setPositiveButton(rate, con);
		 NeutralButtonListener remindListener = new NeutralButtonListener(this, editor);
		  String remindLable = getResources().getString(R.string.settings_rate_remind_me_later);
		  builder.setNeutralButton(remindLable, remindListener);
		  NegativeButtonListener nonListener = new NegativeButtonListener(this, editor);
		  String nonLable = getResources().getString(R.string.settings_rate_no_thanks);
		  builder.setNegativeButton(nonLable, nonListener);
		  builder.setIcon(R.mipmap.ic_launcher);

		
		// The activity sets no layout of its own, so the dialog is all that is shown.
		builder.create().show();

	}

}
