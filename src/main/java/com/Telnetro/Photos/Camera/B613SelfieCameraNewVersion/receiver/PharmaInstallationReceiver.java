/*
 * Broadcast receiver whose onReceive pulls the "referrer" string out of the delivered intent's
 * extras bundle into a local variable.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PharmaInstallationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String referrer = intent.getExtras().getString("referrer");
    }
}
