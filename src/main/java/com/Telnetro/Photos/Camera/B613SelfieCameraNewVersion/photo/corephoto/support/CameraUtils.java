package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import android.hardware.Camera;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class CameraUtils {

    /** The opened camera, or null when it can't be had (in use, missing, not allowed). */
    public static Camera getCameraInstance(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            Utils.printLogException(e);
            return null;
        }
    }

    public static void releaseCamera(Camera camera) {
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
    }
}
