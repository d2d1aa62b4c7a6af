/*
 * Runs the selfie camera screen from CameraSelfieBaseActivity, driven by a CameraSelfieHelper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.os.Bundle;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraSelfieHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
       
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void createHelper() {
        helper = new CameraSelfieHelper(this);
    }
}
