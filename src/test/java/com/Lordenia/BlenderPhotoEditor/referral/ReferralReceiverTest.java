/*
 * Sends two install-referrer broadcasts to fresh ReferralReceiver instances, first with a referrer
 * and then with an empty one, and checks that referral_id in the preferences named after the
 * package still holds the first.
 */
package com.Lordenia.BlenderPhotoEditor.referral;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install-referrer broadcast: the referrer is kept under the package's preferences; an empty
 * one keeps the earlier value.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralReceiverTest {
    @Test
    public void storesTheReferrer() {
        Context context = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER");
        new ReferralReceiver().onReceive(context, broadcast.putExtra("referrer", "utm_source=friend"));
        // putExtra replaces the referrer on the same intent, so this broadcast carries only the
        // empty string.
        new ReferralReceiver().onReceive(context, broadcast.putExtra("referrer", ""));
        assertEquals("utm_source=friend", context.getSharedPreferences(context.getPackageName(), 0).getString("referral_id", null));
    }
}
