package com.Lordenia.BlenderPhotoEditor.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Lordenia.BlenderPhotoEditor.ChooserActivity;
import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.grid.CollegeApplication;

import java.util.Objects;

import utils.AppUtils;

public class TextImage extends Activity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.please_wait_screen);
		 final Intent intent = getIntent();
		    final String action = intent.getAction();
		    final String mimeType = intent.getType();

		    Intent ChooserIntent = null;
		   try {
			
		    if (Intent.ACTION_SEND.equals(action) && mimeType != null) {
		      if (mimeType.startsWith("image/")) {
		        ChooserIntent = new Intent(this, ChooserActivity.class);

		    	  // Throws if the application is null, and the cast throws if it isn't a
		    	  // CollegeApplication; the catch below absorbs either, so nothing is forwarded.
		    	  Objects.requireNonNull((CollegeApplication) getApplication());
		    	ChooserIntent.putExtra("TEXT", "");
		        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		        if (imageUri == null) return;
		        ChooserIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

		      } else {
		        return;
		      }
		    }
		    else if (Intent.ACTION_EDIT.equals(action) && mimeType != null) {
		      if (mimeType.startsWith("image/")) {
		        ChooserIntent = new Intent(this, ChooserActivity.class);
		        Uri imageUri = intent.getData();

		        if (imageUri == null) return;

			    Objects.requireNonNull((CollegeApplication) getApplication());

			    ChooserIntent.putExtra("TEXT", "");

			    ChooserIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(AppUtils.getPath(this, imageUri)));

		      } else {
		        return;
		      }
		    }
		    else {
		      return;
		    }

		    startActivity(ChooserIntent);
		    // finish() runs only after startActivity returns without throwing, so the wait screen
		    // stays up on every early exit.
		    finish();
		} catch (Exception ignore) {
		}
	}

}
