package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

/**
 * Asks once for a rating, when the caller has started LAUNCHES times. It is handed the
 * application context, which can show no dialog, so the request is a toast.
 */
public class AppRater {

    private static final int LAUNCHES = 5;

    public static void promptUserToRate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int launches = prefs.getInt("app_rater_launches", 0) + 1;
        prefs.edit().putInt("app_rater_launches", launches).apply();
        if (launches == LAUNCHES)
            Toast.makeText(context, R.string.app_rater_message, Toast.LENGTH_LONG).show();
    }
}
