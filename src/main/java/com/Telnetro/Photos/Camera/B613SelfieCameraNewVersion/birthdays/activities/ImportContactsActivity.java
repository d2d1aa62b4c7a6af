/*
 * Imports birthdays from the contacts provider into the saved birthday list. onCreate loads the
 * saved list into BirthdayListActivity.birthdaysList and asks for the contacts permission if
 * needed. Once the permission is granted, loadContacts reads the birthday events and hands them to
 * the ContactAdapter. The adapter adds entries to the shared list, and onStop writes that list
 * back and restarts the reminder service.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.ContactAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Contact;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.services.SetAlarmsService;

import java.util.ArrayList;

/**
 * Lists the contacts that have a birthday event; ContactAdapter adds each shown one that isn't
 * saved yet to the birthday list, which is saved, and the reminders set again, when the screen
 * stops.
 */
public class ImportContactsActivity extends BaseActivity {

    /**
     * The adapter is created up front, so the list can be attached before any contacts are read.
     */
    private ContactAdapter adapter = new ContactAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_import_contacts_activity);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list is loaded from the file before any import, so entries added here join the saved
        // ones rather than replacing them when onStop saves.
        BirthdayListActivity.birthdaysList = Birthday.load(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The request is answered later in onRequestPermissionsResult, which loads the
            // contacts if the permission was granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, Constants.CONTACT_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode != Constants.CONTACT_PERMISSION_CODE) return;
        // An empty result, as when the request is interrupted, counts as a refusal: the screen
        // shows a message and closes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            Toast.makeText(this, "Contacts permission is needed to import birthdays", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        // Selects only data rows of the event kind whose type is birthday, sorted by display name.
        // The projection order sets column 0 as the name and column 1 as the start date.
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Event.START_DATE},
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                        String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)},
                ContactsContract.Data.DISPLAY_NAME);
        // The query can return null, in which case the adapter gets an empty list. The cursor is
        // closed once all rows are read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        adapter.setData(contacts);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list is saved every time the screen stops, even after a refusal, when it is saved as
        // it was loaded. The service is then started to set the reminders from the saved data.
        Birthday.save(this, BirthdayListActivity.birthdaysList);
        startService(new Intent(this, SetAlarmsService.class));
    }
}
