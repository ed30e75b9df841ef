/*
 * Turns an EDIT or SEND image intent into a ChooserActivity launch whose MIRROR extra holds the
 * string returned by AppUtils.getPath, then finishes. EDIT resolves the intent data, and SEND
 * resolves the EXTRA_STREAM uri. No content view is set, and no EXTRA_STREAM is forwarded.
 */
package com.Lordenia.BlenderPhotoEditor.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Lordenia.BlenderPhotoEditor.ChooserActivity;
import com.Lordenia.BlenderPhotoEditor.grid.CollegeApplication;

import java.util.Objects;

import utils.AppUtils;

public class MirrorEditImage extends Activity {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Intent intent = this.getIntent();
      String action = intent.getAction();
      String type = intent.getType();

      try {
         Intent chooserIntent;
         if("android.intent.action.EDIT".equals(action) && type != null) {
            if(!type.startsWith("image/")) {
               // Each early return leaves the activity open without starting ChooserActivity.
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Uri data = intent.getData();
            if(data == null) {
               return;
            }

            // The cast throws ClassCastException unless the application is a CollegeApplication,
            // and the catch then ends onCreate.
            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("MIRROR", AppUtils.getPath(this, data));
         } else {
            // Only SEND with an image/ MIME type gets past this check.
            if(!"android.intent.action.SEND".equals(action) || type == null || !type.startsWith("image/")) {
               return;
            }

            chooserIntent = new Intent(this, ChooserActivity.class);
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            if(stream == null) {
               return;
            }

            Objects.requireNonNull((CollegeApplication)this.getApplication());
            chooserIntent.putExtra("MIRROR", AppUtils.getPath(this, stream));
         }

         this.startActivity(chooserIntent);
         this.finish();
      } catch (Exception e) {
      }
   }
}
