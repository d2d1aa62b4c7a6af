/*
 * Lists contacts, and each time a row is bound it turns that contact's birthday into a Birthday
 * and appends it to the static BirthdayListActivity.birthdaysList, unless isContactAlreadyAdded
 * reports it is already there. So the shared list only gains contacts whose rows have been bound.
 * setData swaps the whole list and redraws every row.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Birthday;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Contact;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder.ContactViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    ArrayList<Contact> allContacts;


    public ContactAdapter() {
        allContacts = new ArrayList<>();
    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View birthdayView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_contact_list_view, parent, false);


        return new ContactViewHolder(birthdayView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        // A position past the current list size returns without binding, leaving the holder as it
        // was.
        if(allContacts.size()<=position){
            return;
        }

        final Contact contact = allContacts.get(position);
        holder.setTag(contact);
        holder.setName(contact.getName());
        holder.setDate(contact.getBirthday());
        holder.setImageIcon(contact.getName());

        Date bday = Utils.stringToDate(contact.getBirthday());

        // getYear counts years from 1900, so the test compares the calendar year with 1902. Below
        // that, the year field is set to 1990; otherwise it is set to the calendar-year number,
        // e.g. stored 1985 gives getYear 85 and then setYear(1985).
        if(bday.getYear()+1900 < 1902) {
            bday.setYear(1990);
        } else {
            bday.setYear(bday.getYear()+1900);
        }

        Birthday birthdayElement = new Birthday(contact.getName(), bday, true, false);
        // The duplicate check keeps rebinding the same row, such as when scrolling back, from
        // adding the same contact twice.
        if(!BirthdayListActivity.isContactAlreadyAdded(birthdayElement))
            BirthdayListActivity.birthdaysList.add(birthdayElement);
}

    @Override
    public void onViewRecycled(ContactViewHolder holder) {
        // The long-click listener is cleared so a reused view doesn't keep the listener of the
        // contact it showed before.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return allContacts.size();
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn.
     */
    public void setData(ArrayList<Contact> newContacts) {
        allContacts = newContacts;
        notifyDataSetChanged();
    }

}
