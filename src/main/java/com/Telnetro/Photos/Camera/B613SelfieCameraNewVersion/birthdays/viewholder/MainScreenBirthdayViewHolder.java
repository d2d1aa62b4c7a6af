/*
 * Fills a birthday row's views through setters. setTag must be called before long clicks work,
 * because it both stores the Birthday and registers the listener. onLongClick flips the reminder
 * flag and swaps the alarm icon. It then saves the whole static list of whichever activity shows
 * the row, and starts SetAlarmsService so the alarm for each birthday is set or cancelled.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services.SetAlarmsService;

import java.text.DateFormatSymbols;

/**
 * A birthday row, on the hub (activity given) or on the birthday list (activity null). A long
 * click turns the reminder on or off and saves the list the row belongs to.
 */
public class MainScreenBirthdayViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    /**
     * Null for rows shown by BirthdayListActivity; it is only checked for null, to pick the list
     * to save.
     */
    private BirthdayMainActivity mActivity;
    private TextView tvName, tvDaysLeft, tvDate, tvAge;
    private ImageView ivAlarm;

    public MainScreenBirthdayViewHolder(View view, BirthdayMainActivity activity) {
        super(view);
        mActivity = activity;
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvDaysLeft = (TextView) view.findViewById(R.id.tvDaysLeft);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvAge = (TextView) view.findViewById(R.id.tvAge);
        ivAlarm = (ImageView) view.findViewById(R.id.ivAlarm);
    }

    /**
     * onLongClick casts this tag to Birthday, so a row must be tagged before it is long-clicked.
     */
    public void setTag(Birthday birthday) {
        itemView.setTag(birthday);
        itemView.setOnLongClickListener(this);
    }

    public void showView() {
        itemView.setVisibility(View.VISIBLE);
    }

    public void setText(String name) {
        tvName.setText(name);
    }

    public void setDaysRemaining(String daysRemaining) {
        Context context = itemView.getContext();
        tvDaysLeft.setText(daysRemaining);
        // Utils.getHighlightColor gives a colour resource id, which ContextCompat turns into the
        // colour value.
        tvDaysLeft.setTextColor(ContextCompat.getColor(context, Utils.getHighlightColor(context)));
    }

    public void setBirthday(int day, int month) {
        // The month is a 0-based index into the short month names: day 21 with month 0 reads "21",
        // the suffix, then " Jan".
        tvDate.setText(day + Utils.getDateSuffix(day) + " " + new DateFormatSymbols().getShortMonths()[month]);
    }

    /**
     * The text is set even when hidden; GONE rather than INVISIBLE, so the row takes no space for
     * it.
     */
    public void displayAgeIfNeeded(boolean includeYear, int year, int age) {
        tvAge.setVisibility(includeYear ? View.VISIBLE : View.GONE);
        tvAge.setText(year + ", turns " + age);
    }

    public void setImageIcon(int drawable) {
        ivAlarm.setImageResource(drawable);
    }

    @Override
    public boolean onLongClick(View view) {
        // The toggle reaches the saved data only if this Birthday is the same object held in the
        // list saved below.
        Birthday birthday = (Birthday) view.getTag();
        birthday.setRemind(!birthday.isRemind());
        setImageIcon(birthday.getRemindAlarmDrawable());
        Context context = view.getContext();
        // With no hub activity, the row belongs to BirthdayListActivity, so that static list is
        // written.
        Birthday.save(context, mActivity != null ? BirthdayMainActivity.birthdaysList : BirthdayListActivity.birthdaysList);
        context.startService(new Intent(context, SetAlarmsService.class));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
