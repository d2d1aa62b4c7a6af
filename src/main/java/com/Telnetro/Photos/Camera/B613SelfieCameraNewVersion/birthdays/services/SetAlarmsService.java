/*
 * Brings the alarms into line with the saved birthdays each time the service is started. It reads
 * the days-before and hour preferences and loads the list. For each entry it builds a broadcast
 * PendingIntent keyed by list position that carries the reminder text, then either sets a wake-up
 * alarm or cancels the matching one. The service then stops itself and asks not to be restarted.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Sets one alarm per saved birthday whose reminder is on, the set number of days before it at the
 * set hour, and cancels those of birthdays whose reminder is off. BirthdayReminderReceiver posts
 * the notification when one goes off.
 */
public class SetAlarmsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both preferences are stored as strings, with defaults of 1 day and 9 o'clock; a stored
        // value that is not a number throws NumberFormatException here.
        int daysBefore = Integer.parseInt(prefs.getString(getString(R.string.pref_days_before_key), "1"));
        int hour = Integer.parseInt(prefs.getString(getString(R.string.pref_time_before_key), "9"));
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        ArrayList<Birthday> birthdays = Birthday.load(this);
        for (int i = 0; i < birthdays.size(); i++) {
            Birthday birthday = birthdays.get(i);
            // getBirthMonth indexes getMonths directly, so it must be 0-based like Calendar: day 3
            // with month 4 reads "... is on 3", then the suffix, then " May".
            String msg = birthday.getName() + "'s birthday is on " + birthday.getBirthDay()
                    + Utils.getDateSuffix(birthday.getBirthDay()) + " "
                    + new DateFormatSymbols().getMonths()[birthday.getBirthMonth()];
            // Request code i ties each alarm to a list position: set replaces, and cancel removes,
            // whatever alarm an earlier run left for that position, whatever its message.
            PendingIntent alarm = PendingIntent.getBroadcast(this, i,
                    new Intent(this, BirthdayReminderReceiver.class).putExtra(Constants.NOTIFICATION_MSG, msg),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (birthday.isRemind()) {
                // The first birthday whose reminder moment is still ahead, at midnight, then moved back.
                Calendar from = Calendar.getInstance();
                from.add(Calendar.DAY_OF_MONTH, daysBefore);
                // With daysBefore 2 on 10 June, from is 12 June; for a 15 June birthday, moving
                // back 2 days puts the alarm on 13 June at the set hour.
                Calendar at = birthday.getNextBirthday(from);
                at.add(Calendar.DAY_OF_MONTH, -daysBefore);
                // Only the hour is changed; the minute and second stay as getNextBirthday left
                // them.
                at.set(Calendar.HOUR_OF_DAY, hour);
                // On newer Android versions, set may deliver the alarm inexactly, somewhat after
                // the given time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
            } else {
                alarmManager.cancel(alarm);
            }
        }
        // stopSelf(startId) stops only if no later start request has arrived since this one.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
