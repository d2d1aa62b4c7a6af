/*
 * Shows the birthday reminder settings in an activity sized like a dialog, hosting a preference
 * fragment. The fragment keeps list summaries in step with stored values and rebuilds the screens
 * when the theme preference changes. It also shows a sample notification when the test entry is
 * tapped. When the activity stops, it starts SetAlarmsService, so alarms are set again with
 * whatever was saved while the dialog was open. The static mContext holds the application context
 * once onCreate has run.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services.BirthdayReminderReceiver;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services.SetAlarmsService;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class SettingsDialog extends Activity {

    static Context mContext;

    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it takes effect for the views created
        // from this point on.
        setTheme();
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The window takes 80% of the screen in each direction; a 1080x1920 screen gives
        // 864.0x1536.0, which is truncated to 864x1536 at setLayout.
        double width = metrics.widthPixels * .8;
        double height = metrics.heightPixels * .8;
        setContentView(R.layout.birthday_activity_settings_dialog);
        getWindow().setLayout((int) width, (int) height);
        getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
        mContext = getApplicationContext();
        Utils.trackEvent("BirthdayActivity", "SETTING_CLICK");
    }

    public void setTheme() {
            setTheme(R.style.PreferenceThemeBlue);
    }

    protected void onStop(){
        super.onStop();
        // This runs on every stop, including the stop caused by recreate() after a theme change,
        // so each of those starts the alarm service again.
        startService(new Intent(this, SetAlarmsService.class));
    }

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.birthday_preferences_dialog);
            // Only these three keys get their summary filled in at startup; the theme preference
            // gets a change listener but keeps its XML summary until it changes.
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_days_before_key)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_time_before_key)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_sort_by_key)));
            findPreference(getString(R.string.pref_sort_by_key)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.pref_theme_key)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.pref_test_notification_key)).setOnPreferenceClickListener(this);

        }



        /**
         * Attaches a listener so the summary is always updated with the preference value.
         * Also fires the listener once, to initialize the summary (so it shows up before the value
         * is changed.)
         */
        private void bindPreferenceSummaryToValue(Preference preference) {
            // Set the listener to watch for value changes.
            preference.setOnPreferenceChangeListener(this);

            // Trigger the listener immediately with the preference's
            // current value.
            onPreferenceChange(preference,
                    PreferenceManager
                            .getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), ""));
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // The initial call from bindPreferenceSummaryToValue passes "" when nothing is stored,
            // so the value here is a string in that case.
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue gives -1 when the string matches no entry value, for example ""
                // for an unset key; the summary is then left unchanged.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                if (index >= 0) {
                    preference.setSummary(listPreference.getEntries()[index]);
                }
            } else {
                // For other preferences, set the summary to the value's simple string representation.
                preference.setSummary(stringValue);
            }

            // A theme change recreates this activity and closes the list activity held in the
            // static BirthdayListActivity.mContext, when that field is set.
            if (preference.getKey().equals(getString(R.string.pref_theme_key))) {
                getActivity().recreate();

                if(BirthdayListActivity.mContext!=null) {
                    BirthdayListActivity.mContext.finish();
                }
            }

            // Returning true lets the new value be stored; the summary is updated before the store
            // happens.
            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the test-notification preference registers this click listener; returning false
            // for any other key leaves the click to the default handling.
            if (preference.getKey().equals(getString(R.string.pref_test_notification_key))) {
                BirthdayReminderReceiver.showNotification(getActivity(), "This is how a birthday reminder looks");
                return true;
            }
            return false;
        }
    }
}
