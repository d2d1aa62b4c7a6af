/*
 * Broadcast receiver that reads the "referrer" string extra. When it is non-null and non-empty, it
 * saves the string under "referral_id" via Utils.saveValue and then reports it via
 * Utils.trackEvent. Any exception thrown inside the try block is caught and printed rather than
 * propagated.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class ReferralReceiver extends BroadcastReceiver {

    private static final String TAG = "ReferralReceiver";

    /**
     * Query keys for the campaign source, name and content fields; onReceive stores the raw
     * referrer without splitting it on them.
     */
    public static final String KEY_UTM_SOURCE = "utm_source";
    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_UTM_CONTENT = "utm_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.printLog(TAG, "onReceive: BroadCastReceviced");

        try {
            String utmSource = intent.getStringExtra("referrer");

            if (utmSource != null && !utmSource.equals("")) {

                Utils.saveValue(context, "referral_id", utmSource);

                Utils.trackEvent(TAG, utmSource);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the parts in order and takes the first one whose text contains key anywhere. It
     * returns the piece after its first "=" (up to any second "="), or "" when no part matches.
     * For example, key "utm_source" over ["utm_source=a", "utm_campaign=b"] gives "a".
     */
    private String getData(String key, String[] referrer) {
        for (String p : referrer) {
            if (p.contains(key)) {
                String[] data = p.split("=");
                return data[1];
            }
        }
        return "";
    }
}
