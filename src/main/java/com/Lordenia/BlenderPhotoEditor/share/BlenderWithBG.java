/*
 * Takes an image shared or opened for editing and starts ChooserActivity with the image's location
 * in the BLENDER_BG extra, then finishes. The EXTRA_STREAM uri is preferred, and the intent data
 * uri is used only when that extra is absent. File-scheme uris are passed as strings; other uris
 * go through AppUtils.getPath.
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

public class BlenderWithBG extends Activity {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.please_wait_screen);
      Intent intent = this.getIntent();
      String action = intent.getAction();
      String type = intent.getType();

      try {
         // Only EDIT or SEND with an image MIME type such as image/jpeg continues. Any other
         // action, or a type such as video/mp4 or none at all, skips everything, and the activity
         // stays on its wait layout.
         if(("android.intent.action.EDIT".equals(action) || "android.intent.action.SEND".equals(action))
               && type != null && type.startsWith("image/")) {
            Intent chooserIntent = new Intent(this, ChooserActivity.class);
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            String path;
            if(stream != null) {
               // Any URI with the "file" scheme is passed through as is; others are resolved
               // to a path.
               if("file".equals(stream.getScheme())) {
                  // The cast throws ClassCastException if the application is another class, and
                  // the catch then ends onCreate before ChooserActivity starts.
                  Objects.requireNonNull((CollegeApplication)this.getApplication());
                  path = stream.toString();
               } else {
                  Objects.requireNonNull((CollegeApplication)this.getApplication());
                  path = AppUtils.getPath(this, stream);
               }

               chooserIntent.putExtra("BLENDER_BG", path);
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

                  chooserIntent.putExtra("BLENDER_BG", path);
               }
            }

            // When neither uri is present, ChooserActivity still starts, but without BLENDER_BG.
            this.startActivity(chooserIntent);
            this.finish();
         }
      } catch (Exception e) {
      }
   }
}
