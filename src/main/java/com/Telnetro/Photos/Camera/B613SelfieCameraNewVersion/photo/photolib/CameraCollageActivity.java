/*
 * Specializes the core collage camera by supplying a CameraCollageHelper as its helper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.CameraCollageHelper;

public class CameraCollageActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraCollageActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }

    /**
     * Left empty, so unlike the other camera screens here this one starts no ads.
     */
    @Override
    protected void initAdv() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
