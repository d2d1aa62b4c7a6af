/*
 * Subclasses the base alignment screen. Its initAdv calls Utils.initAds with this activity and
 * null, and onDestroy only defers to the superclass.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class PhotoAlignmentBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoAlignmentBaseActivity {
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
