/*
 * Turns an EDIT or SEND image intent into a ChooserActivity launch whose PIP extra is the string
 * from AppUtils.getPath, then finishes. EDIT resolves the intent data, and SEND resolves the
 * EXTRA_STREAM uri.
 */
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

public class PIPEditImage extends Activity {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.please_wait_screen);
      Intent intent = this.getIntent();
      String action = intent.getAction();
      String type = intent.getType();

      try {
         Intent chooserIntent;
         if("android.intent.action.EDIT".equals(action) && type != null) {
            if(!type.startsWith("image/")) {
               // Early returns leave the activity open on its wait layout without launching.
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Uri data = intent.getData();
            if(data == null) {
               return;
            }

            // The cast throws ClassCastException unless the application is a CollegeApplication,
            // which sends control to the catch.
            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("PIP", AppUtils.getPath(this, data));
         } else {
            // Only SEND with an image/ MIME type continues.
            if(!"android.intent.action.SEND".equals(action) || type == null || !type.startsWith("image/")) {
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            if(stream == null) {
               return;
            }

            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("PIP", AppUtils.getPath(this, stream));
         }

         this.startActivity(chooserIntent);
         this.finish();
      } catch (Exception e) {
         // Any exception above, such as a failed cast, finishes the activity instead of leaving it
         // open.
         this.finish();
      }
   }
}
