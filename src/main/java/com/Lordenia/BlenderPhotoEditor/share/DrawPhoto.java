/*
 * Forwards an image from an EDIT or SEND intent to ChooserActivity with a DRAW marker extra, then
 * finishes. For EDIT, the intent data is run through AppUtils.getPath and parsed back into a uri.
 * For SEND, the EXTRA_STREAM uri is forwarded unchanged.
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

public class DrawPhoto extends Activity {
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
               // Each early return leaves the activity open on its wait layout without launching.
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            // The application cast runs here before the data check, so a failed cast ends onCreate
            // through the catch even when data would be null.
            Objects.requireNonNull((CollegeApplication)this.getApplication());
            // Only the key matters here; its value is an empty string.
            chooserIntent.putExtra("DRAW", "");
            Uri data = intent.getData();
            if(data == null) {
               return;
            }

            chooserIntent.putExtra("android.intent.extra.STREAM", Uri.parse(AppUtils.getPath(this, data)));
         } else {
            // Any action other than EDIT-with-type reaches here. Only SEND with an image/ MIME
            // type continues.
            if(!"android.intent.action.SEND".equals(action) || type == null || !type.startsWith("image/")) {
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            if(stream == null) {
               return;
            }

            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("DRAW", "");
            chooserIntent.putExtra("android.intent.extra.STREAM", stream);
         }

         this.startActivity(chooserIntent);
         this.finish();
      } catch (Exception e) {
      }
   }
}
