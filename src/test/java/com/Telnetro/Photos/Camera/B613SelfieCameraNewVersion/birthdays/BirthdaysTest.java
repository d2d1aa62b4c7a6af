/*
 * Robolectric tests of the birthday reminder feature: the hub and list screens over birthdays
 * saved with Birthday.save, importing from a contacts provider, settings that schedule one alarm
 * per reminded birthday, and Birthday's date arithmetic. Birthdays are built relative to today by
 * the birthday helper, so checks such as "3 days left" hold on any run day. Contacts come from
 * FakeContacts, a TableProvider over a real SQLite table, so the app's query selection really
 * filters rows. Started activities and services are read, and removed, from the shadows in order.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.DownloadFrameActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.TableProvider;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayCardsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayGifListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayQuotesActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.ImportContactsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.NameOnCakeActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.SettingsDialog;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services.SetAlarmsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.layOut;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {

    /**
     * The test application, through which birthdays, preferences and started services are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hubListsTheSavedBirthdaysSoonestFirstAndItsTilesOpenTheirScreens() throws Exception {
        // Saved farthest first, so only the hub's own ordering can bring Near to the top.
        Birthday.save(app, Arrays.asList(birthday("Far", 40, 30, true), birthday("Near", 3, 30, true)));
        // Opened as if from a notification with message Near, which must reach the frames screen's
        // intent.
        Intent fromNotification = new Intent().putExtra(Constants.INTENT_FROM_NOTIFICATION_KEY, true).putExtra(Constants.NOTIFICATION_MSG, "Near");
        ActivityController<BirthdayMainActivity> controller = Robolectric.buildActivity(BirthdayMainActivity.class, fromNotification).setup();
        BirthdayMainActivity hub = controller.get();
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so its two rows are awaited.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals("Near", text(list, 0, R.id.tvName));
        assertEquals("3 days left", text(list, 0, R.id.tvDaysLeft));
        assertEquals("Far", text(list, 1, R.id.tvName));
        assertEquals("40 days left", text(list, 1, R.id.tvDaysLeft));
        // With rows present the empty view must be INVISIBLE.
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.empty_view).getVisibility());

        int[] tiles = {R.id.llBirthdayList, R.id.llAddBirthday, R.id.llBirthdayCards, R.id.llBirthdayFrames,
                R.id.llBirthdayQuotes, R.id.llBirthdaySettings, R.id.llBirthdayGif, R.id.llNameOnCake};
        Class<?>[] screens = {BirthdayListActivity.class, ImportContactsActivity.class, BirthdayCardsActivity.class, DownloadFrameActivity.class,
                BirthdayQuotesActivity.class, SettingsDialog.class, BirthdayGifListActivity.class, NameOnCakeActivity.class};
        // Each tile index matches its screen index, and each click must start exactly that
        // activity, read and removed in order.
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The frames screen must also get the from-birthday flag and the notification message
            // passed on.
            if (screens[i] == DownloadFrameActivity.class) {
                assertTrue(started.getBooleanExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, false));
                assertEquals("Near", started.getStringExtra(Constants.NOTIFICATION_MSG));
            }
        }
        // Recreating the hub must leave a single child in its container.
        ViewGroup container = controller.recreate().get().findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void listSortsAsSetAndALongClickTurnsAReminderOffForGood() {
        // With sort setting 1, Anna, 40 days away, comes before Zoe, 3 days away, so this setting
        // does not order by nearness.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_sort_by_key), "1").apply();
        Birthday.save(app, Arrays.asList(birthday("Zoe", 3, 30, true), birthday("Anna", 40, 30, true)));
        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layOut(list);
        assertEquals("Anna", text(list, 0, R.id.tvName));

        // A long click on Anna must turn her reminder off in storage, where she stays first, and
        // start SetAlarmsService.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Birthday anna = Birthday.load(app).get(0);
        assertEquals("Anna", anna.getName());
        assertFalse(anna.isRemind());
        assertEquals(SetAlarmsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void contactsWithABirthdayAreImportedAndSavedOnceEach() {
        // FakeContacts takes the contacts authority, so the resolver's inserts and the app's
        // queries reach its table.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // Four contacts: Anna with a full date, Bob with a yearless --12-01, Carl with an
        // anniversary that must be skipped, and Dora with a month-first date, so three qualify.
        addContact("Anna", Event.CONTENT_ITEM_TYPE, "1990-05-17", Event.TYPE_BIRTHDAY);
        addContact("Bob", Event.CONTENT_ITEM_TYPE, "--12-01", Event.TYPE_BIRTHDAY);
        addContact("Carl", Event.CONTENT_ITEM_TYPE, "2001-02-03", Event.TYPE_ANNIVERSARY);
        addContact("Dora", Event.CONTENT_ITEM_TYPE, "12-25-1985", Event.TYPE_BIRTHDAY);
        // The read permission is granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The screen opens twice and must list Bob second each time; only three birthdays are
        // saved after both runs, so a second import adds no duplicates.
        for (int run = 0; run < 2; run++) {
            ActivityController<ImportContactsActivity> controller = Robolectric.buildActivity(ImportContactsActivity.class).setup();
            RecyclerView list = controller.get().findViewById(R.id.recyclerView);
            layOut(list);
            assertEquals("B", text(list, 1, R.id.tvIcon));
            controller.pause().stop();
        }
        List<Birthday> saved = Birthday.load(app);
        assertEquals(3, saved.size());
        assertEquals("Anna", saved.get(0).getName());
        assertEquals(1990, saved.get(0).getYear());
        // Months are zero-based as in Calendar: Bob's December gives 11, and Dora's 12-25-1985
        // gives month 11, day 25.
        assertEquals(11, saved.get(1).getBirthMonth());
        assertEquals("Dora", saved.get(2).getName());
        assertEquals(Arrays.asList(11, 25), Arrays.asList(saved.get(2).getBirthMonth(), saved.get(2).getBirthDay()));
        // The import must also start SetAlarmsService.
        assertEquals(SetAlarmsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void closingSettingsSetsAnAlarmPerRemindedBirthdayWhoseNotificationOpensTheHub() {
        // Two days before at hour 18: Near, 3 days off, so gets an alarm tomorrow at 18:00, which
        // the loop below looks for.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_days_before_key), "2")
                .putString(app.getString(R.string.pref_time_before_key), "18").apply();
        // Off has reminders turned off, so only Near and Far get alarms, two in all.
        Birthday.save(app, Arrays.asList(birthday("Near", 3, 30, true), birthday("Far", 40, 30, true), birthday("Off", 10, 30, false)));
        ActivityController<SettingsDialog> settings = Robolectric.buildActivity(SettingsDialog.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.content);
        Preference test = fragment.findPreference(app.getString(R.string.pref_test_notification_key));
        // The test-notification preference must handle its click and post exactly one
        // notification.
        assertTrue(test.getOnPreferenceClickListener().onPreferenceClick(test));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        settings.pause().stop();
        // Closing settings starts SetAlarmsService; Robolectric only records that start, so its
        // intent is replayed into a service built here.
        Robolectric.buildService(SetAlarmsService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        // A fresh GregorianCalendar has zero seconds and milliseconds, so tomorrow at 18:00
        // matches Near's alarm time exactly.
        at = new GregorianCalendar(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), 18, 0);
        ShadowAlarmManager.ScheduledAlarm near = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == at.getTimeInMillis()) near = alarm;
        }

        // Firing the alarm and idling the main looper runs what it triggers, which must post the
        // reminder.
        alarms.fireAlarm(near);
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = null;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // The reminder is picked by how its text starts, since the test notification is also
            // present.
            if (shadowOf(n).getContentText().toString().startsWith("Near's birthday is on ")) reminder = n;
        }
        // The reminder's pending intent must open the hub flagged as coming from a notification.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(BirthdayMainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(Constants.INTENT_FROM_NOTIFICATION_KEY, false));
    }

    @Test
    public void nextBirthdayAndAgeRollOverTheYearEnd() {
        Birthday newYear = new Birthday("Ann", new Date(1990, Calendar.JANUARY, 2), true, true);
        // getNextBirthday takes a reference time and returns midnight: from Dec 30 the next Jan 2
        // is next year; on Jan 2 itself, even at 23:00, it is that same day; from Jan 3 it moves a
        // year on.
        assertEquals(new GregorianCalendar(2025, Calendar.JANUARY, 2), newYear.getNextBirthday(new GregorianCalendar(2024, Calendar.DECEMBER, 30, 23, 0)));
        assertEquals(new GregorianCalendar(2025, Calendar.JANUARY, 2), newYear.getNextBirthday(new GregorianCalendar(2025, Calendar.JANUARY, 2, 23, 0)));
        assertEquals(new GregorianCalendar(2026, Calendar.JANUARY, 2), newYear.getNextBirthday(new GregorianCalendar(2025, Calendar.JANUARY, 3)));

        // getAge gives the age at the next birthday: today's gives 30, while yesterday's next one
        // is a year off, giving 31 and at least 364 days remaining.
        Birthday today = birthday("Today", 0, 30, true);
        assertEquals("Today", today.getFormattedDaysRemainingString());
        assertEquals(30, today.getAge());
        Birthday yesterday = birthday("Yesterday", -1, 30, true);
        assertEquals(31, yesterday.getAge());
        assertTrue(yesterday.getDaysRemaining() >= 364);
    }

    /** A birthday daysFromNow days ahead, of someone turning age then; the year is absolute, as the app keeps it. */
    private static Birthday birthday(String name, int daysFromNow, int age, boolean remind) {
        // Moves today by daysFromNow and subtracts age from that year, so the person turns age on
        // that date; a negative daysFromNow gives a past date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new Birthday(name, new Date(c.get(Calendar.YEAR) - age, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)), remind, true);
    }

    /**
     * The Event keys are data1 and data2, which match the FakeContacts columns, so each row is
     * stored with the name, mimetype, date and type.
     */
    private void addContact(String name, String mimeType, String date, int type) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(Event.START_DATE, date);
        values.put(Event.TYPE, type);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * The row must already be laid out, or the holder lookup gives null.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The contacts provider's data table, so that the app's selection really filters. */
    public static class FakeContacts extends TableProvider {
        public FakeContacts() {
            // Only these four columns exist, so any app query naming another column fails in
            // SQLite.
            super("data", "CREATE TABLE data (display_name TEXT, mimetype TEXT, data1 TEXT, data2 TEXT)");
        }
    }
}
