/*
 * Checks that an INSTALL_REFERRER broadcast with a referrer extra leaves that referrer stored
 * under referral_id, read back through Utils.getValue.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.referral;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralReceiverTest {

    @Test
    public void theInstallReferrerBroadcastKeepsTheReferral() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
        // Idling the main looper delivers the broadcast before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=friend", Utils.getValue(context, "referral_id"));
    }
}
