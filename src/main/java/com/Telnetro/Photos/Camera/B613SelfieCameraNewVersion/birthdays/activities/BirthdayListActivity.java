package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.BirthdayViewAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.fragments.RecyclerListFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;

import java.util.ArrayList;

/** The saved birthdays, sorted as the sort setting says; a long click on one turns its reminder on or off. */
public class BirthdayListActivity extends BaseActivity {

    public static ArrayList<Birthday> birthdaysList = new ArrayList<>();
    public static Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_list_activity);
        mContext = this;
        birthdaysList = Birthday.load(this);
        BirthdayViewAdapter.sortBirthdaysByDate();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, RecyclerListFragment.newInstance())
                .commit();
    }

    /** A birthday counts as added when one of the same name falls on the same day and month. */
    public static boolean isContactAlreadyAdded(Birthday birthday) {
        for (Birthday b : birthdaysList) {
            if (b.getName().equalsIgnoreCase(birthday.getName()) && b.getBirthDay() == birthday.getBirthDay()
                    && b.getBirthMonth() == birthday.getBirthMonth()) {
                return true;
            }
        }
        return false;
    }
}
