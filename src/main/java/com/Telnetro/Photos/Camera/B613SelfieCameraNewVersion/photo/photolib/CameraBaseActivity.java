/*
 * Specializes the core camera screen by making a CameraBaseHelper its helper and starting ads
 * through Utils.initAds, leaving teardown to the base class.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.CameraBaseHelper;

public class CameraBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity {

    @Override
    protected void createHelper() {
        // Fills the inherited helper field with a helper built on this activity.
        helper = new CameraBaseHelper(this);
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
