/*
 * Serves the selfie activity with its parent's front-camera controls unchanged, only tying the
 * constructor to that activity type.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSelfieActivity;

public class CameraSelfieHelper extends CameraSelfieBaseHelper {

    public CameraSelfieHelper(CameraSelfieActivity activity) {
        super(activity);
    }
}
