/*
 * Connects the core camera helper to this module's screens. Its gallery hook opens GalleryActivity
 * with the given file under the INTENT_FILE key. It also supplies the color resource used for the
 * menu background.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraBaseHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraBaseHelper {

    public CameraBaseHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected int getMenuBgColor() {
        // This returns a color resource id, not a resolved ARGB value, so whoever uses it must
        // resolve it against a context before drawing.
        return R.color.collage_camera_color;
    }

}
