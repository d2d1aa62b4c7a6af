/*
 * Adapts the core shape camera helper so that its navigation hooks open this module's screens.
 * Camera settings open CameraSettingsActivity in its default mode, the same mode the blender
 * helper uses. The gallery hook passes the given file to GalleryActivity under INTENT_FILE.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraSettingsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraShapeHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraShapeHelper {

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // MODE_DEFAULT, not MODE_COLLAGE, is sent here, so the settings screen treats shape
        // capture like the blender camera.
        intent.putExtra("INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT);
        activity.startActivity(intent);
    }

    @Override
    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

}
