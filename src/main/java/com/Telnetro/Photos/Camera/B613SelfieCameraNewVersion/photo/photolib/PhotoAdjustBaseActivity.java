/*
 * Subclasses the base adjust screen with an empty initAdv; onDestroy just calls the superclass.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

public class PhotoAdjustBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoAdjustBaseActivity {

    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
