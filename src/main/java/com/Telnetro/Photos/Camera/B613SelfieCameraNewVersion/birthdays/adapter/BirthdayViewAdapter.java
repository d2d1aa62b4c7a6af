/*
 * Binds the list screen's birthday rows and holds the sort used by BirthdayListActivity. It reuses
 * the hub adapter's view holders but binds them from its own reference to the list.
 * sortBirthdaysByDate sorts the shared static list in place, so an adapter over that same list
 * sees the new order.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.preference.PreferenceManager;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder.MainScreenBirthdayViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** The birthday list screen's rows: the hub adapter's rows over BirthdayListActivity.birthdaysList, with no hub activity. */
public class BirthdayViewAdapter extends MainScreenBirthdayViewAdapter {

    private ArrayList<Birthday> birthdays;

    public BirthdayViewAdapter(ArrayList<Birthday> birthdays) {
        // No hub activity is passed to the parent, and the list is also kept here for binding and
        // counting.
        super(birthdays, null);
        this.birthdays = birthdays;
    }

    /** Sorts the list screen's birthdays as the sort setting says: "1" by name, else by date. */
    public static void sortBirthdaysByDate() {
        // The sort reads BirthdayListActivity.mContext, so that activity must set it first, as its
        // onCreate does. A missing setting counts as "0".
        String sortBy = PreferenceManager.getDefaultSharedPreferences(BirthdayListActivity.mContext)
                .getString(BirthdayListActivity.mContext.getString(R.string.pref_sort_by_key), "0");
        // "1" sorts by name, ignoring case; any other value sorts by days to the next birthday.
        Collections.sort(BirthdayListActivity.birthdaysList, sortBy.equals("1") ? new Comparator<Birthday>() {
            @Override
            public int compare(Birthday a, Birthday b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        } : Birthday.BY_DAYS_LEFT);
    }

    @Override
    public void onBindViewHolder(MainScreenBirthdayViewHolder holder, int position) {
        final Birthday bday = birthdays.get(position);
        // The row is tagged with its birthday so its click handlers can find which entry they act
        // on.
        holder.setTag(bday);
        holder.showView();
        holder.setText(bday.getName());
        holder.setDaysRemaining(bday.getFormattedDaysRemainingString());
        holder.setBirthday(bday.getBirthDay(), bday.getBirthMonth());
        // The holder gets the year flag, the year and the age, and decides from them whether an
        // age is shown.
        holder.displayAgeIfNeeded(bday.shouldIncludeYear(), bday.getYear(), bday.getAge());
        holder.setImageIcon(bday.getRemindAlarmDrawable());
    }

    @Override
    public int getItemCount() {
        return birthdays.size();
    }
}
