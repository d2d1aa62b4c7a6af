package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.grid;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CorePhotoApp;

/**
 * The app's Application. When isStatusFlag is set, no interstitial follows a saved collage.
 */
public class CollegeApplication extends CorePhotoApp {

    public boolean isStatusFlag;
}
