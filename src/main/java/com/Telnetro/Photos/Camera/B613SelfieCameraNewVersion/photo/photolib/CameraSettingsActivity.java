/*
 * Keeps the core camera settings screen unchanged except for starting ads through Utils.initAds,
 * with null as its second argument.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class CameraSettingsActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSettingsActivity {

    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }
}
