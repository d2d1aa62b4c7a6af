/*
 * Finds the row's three TextViews once and fills them through setters. setTag stores the Contact
 * on the row view, where any code holding the view can read it back with getTag.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.Contact;

/** A contact row: name, birthday as the contact has it, and the name's initial as its icon. */
public class ContactViewHolder extends RecyclerView.ViewHolder {

    private TextView tvIcon, tvName, tvDate;

    public ContactViewHolder(View view) {
        super(view);
        tvIcon = (TextView) view.findViewById(R.id.tvIcon);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
    }

    public void setTag(Contact contact) {
        itemView.setTag(contact);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setDate(String date) {
        tvDate.setText(date);
    }

    public void setImageIcon(String name) {
        // An empty name gives an empty icon instead of making substring throw; otherwise "anna"
        // shows "A". A null name throws.
        tvIcon.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
    }
}
