/*
 * Takes an image shared or opened for editing and starts ChooserActivity with its location in the
 * OVERLAY extra, then finishes. The EXTRA_STREAM uri wins over the intent data uri. A file-scheme
 * uri is sent as its full string, and any other scheme is resolved by AppUtils.getPath.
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

public class OverlayImage extends Activity {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.please_wait_screen);
      Intent intent = this.getIntent();
      String action = intent.getAction();
      String type = intent.getType();

      try {
         // Only EDIT or SEND with an image type such as image/png passes. Otherwise nothing runs,
         // and the activity stays on its wait layout.
         if(("android.intent.action.EDIT".equals(action) || "android.intent.action.SEND".equals(action))
               && type != null && type.startsWith("image/")) {
            Intent chooserIntent = new Intent(this, ChooserActivity.class);
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            String path;
            if(stream != null) {
               // Any URI with the "file" scheme is kept as is; others are resolved through
               // AppUtils.
               if("file".equals(stream.getScheme())) {
                  // The cast throws ClassCastException when the application is not a
                  // CollegeApplication, and the catch then skips the launch.
                  Objects.requireNonNull((CollegeApplication)this.getApplication());
                  path = stream.toString();
               } else {
                  Objects.requireNonNull((CollegeApplication)this.getApplication());
                  path = AppUtils.getPath(this, stream);
               }

               chooserIntent.putExtra("OVERLAY", path);
            } else {
               Uri data = intent.getData();
               if(data != null) {
                  if("file".equals(data.getScheme())) {
                     Objects.requireNonNull((CollegeApplication)this.getApplication());
                     path = data.toString();
                  } else {
                     Objects.requireNonNull((CollegeApplication)this.getApplication());
                     path = AppUtils.getPath(this, data);
                  }

                  chooserIntent.putExtra("OVERLAY", path);
               }
            }

            // If both uris are null, ChooserActivity starts without an OVERLAY extra.
            this.startActivity(chooserIntent);
            this.finish();
         }
      } catch (Exception e) {
      }
   }
}
