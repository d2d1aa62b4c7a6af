package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model;

/** A contact with a birthday event, the date as the contacts provider gives it (e.g. 1990-05-17 or --05-17). */
public class Contact {

    private String name;
    private String birthday;

    public Contact(String name, String birthday) {
        this.name = name;
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }
}
