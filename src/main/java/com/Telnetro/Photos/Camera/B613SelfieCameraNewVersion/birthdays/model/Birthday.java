/*
 * A saved birthday: name, date and reminder and year flags. It also provides the day arithmetic
 * used for sorting and display, and the JSON file storage. getNextBirthday builds midnight
 * calendars through day(). getDaysRemaining, getAge and BY_DAYS_LEFT are all built on it. load and
 * save read and write the whole list as one JSON array in Constants.FILENAME, and each logs errors
 * instead of throwing.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model;

import android.content.Context;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A saved birthday. The date holds the absolute year in Date.getYear() (as ContactAdapter stores
 * it through Date.setYear), so the year is read back with no offset.
 */
public class Birthday {

    /** Soonest next birthday first. */
    public static final Comparator<Birthday> BY_DAYS_LEFT = new Comparator<Birthday>() {
        @Override
        public int compare(Birthday a, Birthday b) {
            // Days left run from 0 to 366, so subtracting them cannot overflow.
            return a.getDaysRemaining() - b.getDaysRemaining();
        }
    };

    private String name;
    private Date date;
    private boolean remind;
    private boolean includeYear;

    public Birthday(String name, Date date, boolean remind, boolean includeYear) {
        this.name = name;
        this.date = date;
        this.remind = remind;
        this.includeYear = includeYear;
    }

    public String getName() {
        return name;
    }

    public int getBirthDay() {
        return date.getDate();
    }

    public int getBirthMonth() {
        // The month is 0-based, the same as Calendar.MONTH, so day() can use it unchanged.
        return date.getMonth();
    }

    public int getYear() {
        return date.getYear();
    }

    public boolean shouldIncludeYear() {
        return includeYear;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public int getRemindAlarmDrawable() {
        return remind ? R.drawable.ic_alarm_on : R.drawable.ic_alarm_off;
    }

    /** Midnight of the first birthday on or after the day of from (29 February rolls to 1 March). */
    public Calendar getNextBirthday(Calendar from) {
        int year = from.get(Calendar.YEAR);
        Calendar next = day(year, getBirthMonth(), getBirthDay());
        // The birthday is compared with today's midnight, so a birthday today is not "before" and
        // gives 0 days. From 10 June 2024, a 5 March birthday is before, so the result is 5 March
        // 2025.
        return next.before(day(year, from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH)))
                ? day(year + 1, getBirthMonth(), getBirthDay()) : next;
    }

    public int getDaysRemaining() {
        Calendar now = Calendar.getInstance();
        Calendar today = day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The gap is rounded rather than truncated because a daylight-saving change makes a day 23
        // or 25 hours. For example, 47 hours gives 1.96, which rounds to 2 days.
        return (int) Math.round((getNextBirthday(now).getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so two dates differ by whole days. The
        // non-lenient checks are off, so 29 February rolls over in other years.
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }

    /** The age reached on the next birthday. */
    public int getAge() {
        // Uses the next birthday's year: someone born in 1990 whose next birthday falls in 2025
        // gets 35.
        return getNextBirthday(Calendar.getInstance()).get(Calendar.YEAR) - getYear();
    }

    public String getFormattedDaysRemainingString() {
        int days = getDaysRemaining();
        if (days == 0) return "Today";
        if (days == 1) return "Tomorrow";
        return days + " days left";
    }

    /** Reads the saved birthdays; none when nothing was saved yet. */
    public static ArrayList<Birthday> load(Context context) {
        ArrayList<Birthday> birthdays = new ArrayList<>();
        // A missing file on first run, or a bad entry, is logged. The entries read before the
        // error are still returned.
        try (InputStream in = context.openFileInput(Constants.FILENAME)) {
            JSONArray array = new JSONArray(Utils.readString(in));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                birthdays.add(new Birthday(o.getString("name"),
                        new Date(o.getInt("year"), o.getInt("month"), o.getInt("day")),
                        o.getBoolean("remind"), o.getBoolean("includeYear")));
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        }
        return birthdays;
    }

    public static void save(Context context, List<Birthday> birthdays) {
        // MODE_PRIVATE replaces the whole file. An empty list is written as an empty array.
        try (FileOutputStream out = context.openFileOutput(Constants.FILENAME, Context.MODE_PRIVATE)) {
            JSONArray array = new JSONArray();
            for (Birthday b : birthdays) {
                // The year is written as getYear returns it, and load passes it back to the Date
                // constructor, so the value survives the round trip.
                array.put(new JSONObject().put("name", b.name).put("year", b.getYear())
                        .put("month", b.getBirthMonth()).put("day", b.getBirthDay())
                        .put("remind", b.remind).put("includeYear", b.includeYear));
            }
            out.write(array.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }
}
