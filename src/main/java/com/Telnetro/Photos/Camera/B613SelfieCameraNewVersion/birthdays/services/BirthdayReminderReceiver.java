/*
 * Turns a birthday alarm broadcast into a notification. onReceive takes the message extra and
 * hands it to showNotification, which builds an auto-cancelling notification whose tap opens
 * BirthdayMainActivity with that message. The message's hashCode is the notification id, so a
 * second notification with the same text replaces the first while different texts stack.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;

/** Posts the reminder of a birthday alarm set by SetAlarmsService; a tap opens the birthday hub. */
public class BirthdayReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context, intent.getStringExtra(Constants.NOTIFICATION_MSG));
    }

    public static void showNotification(Context context, String msg) {
        // BirthdayMainActivity receives a true flag under INTENT_FROM_NOTIFICATION_KEY plus the
        // message text.
        Intent open = new Intent(context, BirthdayMainActivity.class)
                .putExtra(Constants.INTENT_FROM_NOTIFICATION_KEY, true)
                .putExtra(Constants.NOTIFICATION_MSG, msg);
        // Every reminder uses the same request code and target, so all of them share one
        // PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the latest message.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.birthday_reminder))
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, Constants.INTENT_FROM_NOTIFICATION, open,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(msg.hashCode(), builder.build());
    }
}
