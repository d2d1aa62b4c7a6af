/*
 * Subclasses the base multi-photo picker with an empty initAdv hook; onDestroy only defers to the
 * superclass.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

public class MultiPhotoPickerActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.MultiPhotoPickerActivity {

    @Override
    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
