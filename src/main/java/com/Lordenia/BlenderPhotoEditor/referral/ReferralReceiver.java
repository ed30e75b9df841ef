/*
 * Stores the referrer string from an incoming broadcast in the app's private shared preferences
 * under referral_id.
 */
package com.Lordenia.BlenderPhotoEditor.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      Log.d("ReferralReceiver", "onReceive: BroadCastReceviced");

      try {
         String referrer = intent.getStringExtra("referrer");
         // A null or empty referrer leaves any stored value unchanged.
         if(referrer != null && !referrer.equals("")) {
            // Mode 0 is MODE_PRIVATE. commit writes synchronously before onReceive returns.
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), 0).edit();
            editor.putString("referral_id", referrer);
            editor.commit();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
