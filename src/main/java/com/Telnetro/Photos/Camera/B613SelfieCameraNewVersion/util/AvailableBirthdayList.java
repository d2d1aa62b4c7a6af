package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;

import java.util.ArrayList;

/**
 * Receives the categories that FetchOnlineData has fetched, on the UI thread.
 */
public interface AvailableBirthdayList {
    void onDataAvailable(ArrayList<BirthdayImages> birthdayImages);
}
