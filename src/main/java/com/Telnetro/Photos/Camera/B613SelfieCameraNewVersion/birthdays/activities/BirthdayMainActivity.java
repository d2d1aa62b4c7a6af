/*
 * Shows the birthday home screen: a set of tiles that each open another screen, above a list
 * fragment of saved birthdays. The static birthdaysList is shared state. On resume, the activity
 * either adds the list fragment for the first time or clears the list and starts
 * LoadBirthdaysTaskForBdayMain. dataChangedUiThread then sorts the list and refreshes the
 * fragment's static adapter. The static mAppContext gives this instance out as a Context to code
 * without a reference to it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.DownloadFrameActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.fragments.MainScreenRecyclerListFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.tasks.LoadBirthdaysTaskForBdayMain;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class BirthdayMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so the loading task and the fragment's adapter work on one list without passing
     * references. It is cleared before each reload and on destroy so entries are not appended
     * twice.
     */
    public static ArrayList<Birthday> birthdaysList = new ArrayList<>();
    LinearLayout llBirthdayList, llAddBirthday, llBirthdayCards, llBirthdayFrames, llBirthdayQuotes,
            llBirthdaySettings, llBirthdayGif, llNameOnCake;
    MainScreenRecyclerListFragment mainScreenRecyclerListFragment = null;
    LoadBirthdaysTaskForBdayMain loadBirthdaysTask = null;
    private boolean isItNotificationBirthday;
    /**
     * Holds the latest created instance; it stays null until the first onCreate.
     */
    static BirthdayMainActivity mAppContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_activity_main_viewpager);
        mAppContext = BirthdayMainActivity.this;
        // After a rotation the fragment manager has already put the earlier list back.
        mainScreenRecyclerListFragment = (MainScreenRecyclerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        llBirthdayList = findViewById(R.id.llBirthdayList);
        llAddBirthday = findViewById(R.id.llAddBirthday);
        llBirthdayCards = findViewById(R.id.llBirthdayCards);
        llBirthdayFrames = findViewById(R.id.llBirthdayFrames);
        llBirthdayQuotes = findViewById(R.id.llBirthdayQuotes);
        llBirthdaySettings = findViewById(R.id.llBirthdaySettings);
        llBirthdayGif = findViewById(R.id.llBirthdayGif);
        llNameOnCake = findViewById(R.id.llNameOnCake);

        llBirthdayList.setOnClickListener(this);
        llAddBirthday.setOnClickListener(this);
        llBirthdayCards.setOnClickListener(this);
        llBirthdayFrames.setOnClickListener(this);
        llBirthdayQuotes.setOnClickListener(this);
        llBirthdaySettings.setOnClickListener(this);
        llBirthdayGif.setOnClickListener(this);
        llNameOnCake.setOnClickListener(this);
        Utils.initAds(this, null);
    }

    /**
     * Returns null before any onCreate, and after the instance it held is destroyed.
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no restored fragment, the fragment is added and no load starts here. On every later
        // resume the list is cleared and reloaded, so returning from the add or import screens
        // shows fresh data.
        if (mainScreenRecyclerListFragment == null) {
            mainScreenRecyclerListFragment = MainScreenRecyclerListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mainScreenRecyclerListFragment)
                    .commit();
        } else {
            // Clearing before the task starts keeps the reload from adding to the previous
            // entries.
            birthdaysList.clear();
            launchLoadBirthdaysTask();
        }
    }

    public void launchLoadBirthdaysTask() {
        loadBirthdaysTask = new LoadBirthdaysTaskForBdayMain(this);
        loadBirthdaysTask.execute();
    }

    /**
     * Only a task in the RUNNING state counts, so a PENDING or FINISHED task is left alone.
     */
    private boolean isTaskRunning() {
        return loadBirthdaysTask != null && loadBirthdaysTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background thread. The reference is then dropped whether
        // or not the task ran.
        if (isTaskRunning()) loadBirthdaysTask.cancel(true);
        loadBirthdaysTask = null;
        birthdaysList.clear();
        // Only cleared if it still points to this instance, so a reference another instance has
        // set is kept.
        if (mAppContext == this) mAppContext = null;
    }

    /**
     * Static so the loading task can call it without a reference. It notifies an adapter, so it
     * must run on the UI thread. It also relies on the fragment's static mAdapter already being
     * set.
     */
    public static void dataChangedUiThread() {
        Collections.sort(birthdaysList, Birthday.BY_DAYS_LEFT);
        MainScreenRecyclerListFragment.mAdapter.notifyDataSetChanged();
        MainScreenRecyclerListFragment.showEmptyMessageIfRequired();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code must match both the request code used to launch NameOnCakeActivity and the
        // result code it sends back. Only then is the Uri in "extra-output-uri" shared.
        if (requestCode == 2809 && resultCode == 2809)
            Utils.shareImage(this, (Uri) data.getParcelableExtra("extra-output-uri"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llNameOnCake:
                // The cake, cards, frames, quotes and GIF tiles do nothing further here when
                // Utils.isOnline is false. The list, add and settings tiles open without that
                // check.
                if (Utils.isOnline(this))
                    startActivityForResult(new Intent(BirthdayMainActivity.this, NameOnCakeActivity.class), 2809);
                break;

            case R.id.llBirthdayList:
                startActivity(new Intent(BirthdayMainActivity.this, BirthdayListActivity.class));
                break;

            case R.id.llBirthdayCards:
                if (Utils.isOnline(this))
                    startActivity(new Intent(BirthdayMainActivity.this, BirthdayCardsActivity.class));
                break;

            case R.id.llBirthdayFrames:
                // Every branch below marks the frame screen as opened from here. The notification
                // message is forwarded only when the launching intent has extras and its
                // notification flag is true.
                if (Utils.isOnline(this)) {
                    Intent i = new Intent(BirthdayMainActivity.this, DownloadFrameActivity.class);
                    Intent intent = getIntent();
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // This field is updated only on this path, when the launching intent
                            // carries extras.
                            isItNotificationBirthday = intent.getBooleanExtra(Constants.INTENT_FROM_NOTIFICATION_KEY, false);
                            if (isItNotificationBirthday) {
                                String msg = intent.getStringExtra(Constants.NOTIFICATION_MSG);
                                i.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                                i.putExtra(Constants.NOTIFICATION_MSG, msg);
                            } else {
                                // Came form Birthday Activity Main Screen
                                i.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                            }
                        } else {
                            i.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                        }
                    } else {
                        i.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                    }
                    startActivity(i);
                }
                break;

            case R.id.llBirthdayQuotes:
                if (Utils.isOnline(this))
                    startActivity(new Intent(BirthdayMainActivity.this, BirthdayQuotesActivity.class));
                break;

            case R.id.llAddBirthday:
                startActivity(new Intent(BirthdayMainActivity.this, ImportContactsActivity.class));
                break;

            case R.id.llBirthdaySettings:
                startActivity(new Intent(BirthdayMainActivity.this, SettingsDialog.class));
                break;
            case R.id.llBirthdayGif:
                if (Utils.isOnline(this))
                    startActivity(new Intent(BirthdayMainActivity.this, BirthdayGifListActivity.class));
                break;
        }
    }
}
