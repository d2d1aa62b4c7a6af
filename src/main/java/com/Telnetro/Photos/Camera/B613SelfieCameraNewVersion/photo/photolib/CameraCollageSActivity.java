/*
 * Specializes the core CollageS camera screen by supplying a CameraCollageSHelper as its helper
 * and starting ads through Utils.initAds, with null as the second argument.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraCollageSActivity {

    @Override
    protected void createHelper() {
        // Fills the inherited helper field with a helper built on this activity.
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
