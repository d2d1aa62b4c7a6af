/*
 * Uses the camera screen from CameraBaseActivity but drives it with a CameraBlenderHelper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }
}
