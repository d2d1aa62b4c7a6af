/*
 * Loads the saved birthdays for the hub without blocking the main thread. The file is read in
 * doInBackground. onPostExecute, on the main thread, swaps the result into BirthdayMainActivity's
 * static list and refreshes the hub.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;

import java.util.ArrayList;

/** Reads the saved birthdays off the main thread into the hub's list, then refreshes the hub. */
public class LoadBirthdaysTaskForBdayMain extends AsyncTask<Void, Void, ArrayList<Birthday>> {

    private Context context;

    public LoadBirthdaysTaskForBdayMain(BirthdayMainActivity activity) {
        // Only the application context is kept, so the task holds no reference to the activity
        // while it runs.
        context = activity.getApplicationContext();
    }

    @Override
    protected ArrayList<Birthday> doInBackground(Void... params) {
        return Birthday.load(context);
    }

    @Override
    protected void onPostExecute(ArrayList<Birthday> birthdays) {
        // The shared list is cleared and refilled in place rather than replaced, so anything
        // holding that same list sees the new entries.
        BirthdayMainActivity.birthdaysList.clear();
        BirthdayMainActivity.birthdaysList.addAll(birthdays);
        BirthdayMainActivity.dataChangedUiThread();
    }
}
