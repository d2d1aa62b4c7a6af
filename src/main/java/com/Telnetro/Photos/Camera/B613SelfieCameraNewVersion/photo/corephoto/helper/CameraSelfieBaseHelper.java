/*
 * Points the shared camera id at the device's front camera when the helper is built, and leaves
 * everything else to the base camera controls.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.hardware.Camera;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSelfieBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;

/** The camera's controls, opening on the front camera. */
public class CameraSelfieBaseHelper extends CameraBaseHelper {

    public CameraSelfieBaseHelper(CameraSelfieBaseActivity activity) {
        super(activity);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first front-facing camera found is used; if there is none, CfManager keeps the id it
        // already had.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                CfManager.getInstance().setCameraId(i);
                break;
            }
        }
    }
}
