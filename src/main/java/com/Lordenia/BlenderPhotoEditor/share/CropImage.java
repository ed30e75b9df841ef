/*
 * Forwards an image from an EDIT or SEND intent to ChooserActivity with a CROP marker extra, then
 * finishes. EDIT resolves the intent data through AppUtils.getPath and parses the result back into
 * a uri. SEND forwards the EXTRA_STREAM uri as it arrived.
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

public class CropImage extends Activity {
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
               // Each early return leaves the activity open on its wait layout, and
               // ChooserActivity is not started.
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Uri data = intent.getData();
            if(data == null) {
               return;
            }

            // The cast throws ClassCastException unless the application is a CollegeApplication,
            // and the catch then skips the launch.
            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("CROP", "");
            chooserIntent.putExtra("android.intent.extra.STREAM", Uri.parse(AppUtils.getPath(this, data)));
         } else {
            // Reached for any non-EDIT action or a null type. Only SEND with an image/ MIME type
            // continues.
            if(!"android.intent.action.SEND".equals(action) || type == null || !type.startsWith("image/")) {
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("CROP", "");
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            // Returning here drops the intent that already holds the CROP key, so nothing is
            // launched.
            if(stream == null) {
               return;
            }

            chooserIntent.putExtra("android.intent.extra.STREAM", stream);
         }

         this.startActivity(chooserIntent);
         this.finish();
      } catch (Exception e) {
      }
   }
}
