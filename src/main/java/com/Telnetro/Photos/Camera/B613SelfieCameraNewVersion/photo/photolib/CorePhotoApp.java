/*
 * Application subclass that adds nothing; onCreate only runs the core application's startup.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

public class CorePhotoApp extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CorePhotoApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
