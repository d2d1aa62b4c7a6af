/*
 * Camera screen for mirror shots: it reuses the base camera activity, installs a
 * MirrorCameraHelper as its helper, and shows camera_r1_btn, which is the button that
 * MirrorCameraHelper.onBtnClick answers by opening the mirror grid.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.helper.MirrorCameraHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void createHelper() {
        helper = new MirrorCameraHelper(this);
    }

}
