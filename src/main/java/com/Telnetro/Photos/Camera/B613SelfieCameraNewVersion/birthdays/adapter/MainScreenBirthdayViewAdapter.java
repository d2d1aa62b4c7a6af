/*
 * Binds rows from the static BirthdayMainActivity.birthdaysList, not from the list passed to the
 * constructor. That argument only controls setup: null resets the static list to empty, an empty
 * list makes the activity launch its loading task, and a non-empty list changes nothing. Each
 * holder gets the activity so that row actions can call back into it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder.MainScreenBirthdayViewHolder;

import java.util.ArrayList;

public class MainScreenBirthdayViewAdapter extends RecyclerView.Adapter<MainScreenBirthdayViewHolder> {

    BirthdayMainActivity mBirthdayMainActivity;

    public MainScreenBirthdayViewAdapter(ArrayList<Birthday> birthdays, BirthdayMainActivity activity) {
        this.mBirthdayMainActivity = activity;
        if(birthdays == null) {
            BirthdayMainActivity.birthdaysList = new ArrayList<>();
        } else if (birthdays.size() == 0) {
            // With no activity, an empty list triggers no load and the adapter simply shows zero
            // rows.
            if(mBirthdayMainActivity!=null)
                mBirthdayMainActivity.launchLoadBirthdaysTask();
        }
    }


    @Override
    public MainScreenBirthdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View birthdayView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_list_view, parent, false);


        return new MainScreenBirthdayViewHolder(birthdayView, mBirthdayMainActivity);
    }

    @Override
    public void onBindViewHolder(MainScreenBirthdayViewHolder holder, int position) {

        // getItemCount reads the same static list, so positions line up as long as the list is
        // changed only with a notify on this adapter.
        final Birthday bday = BirthdayMainActivity.birthdaysList.get(position);

        holder.setTag(bday);

        holder.showView();
        holder.setText(bday.getName());
        holder.setDaysRemaining(bday.getFormattedDaysRemainingString());
        holder.setBirthday(bday.getBirthDay(), bday.getBirthMonth());
        // Whether the age is shown depends on shouldIncludeYear; the holder receives the year and
        // age either way.
        holder.displayAgeIfNeeded(bday.shouldIncludeYear(), bday.getYear(), bday.getAge());
        holder.setImageIcon(bday.getRemindAlarmDrawable());
    }

    @Override
    public void onViewRecycled(MainScreenBirthdayViewHolder holder) {
        // The long-click listener is cleared so a recycled row can't trigger the action of the
        // birthday it showed before.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return BirthdayMainActivity.birthdaysList.size();
    }


}
