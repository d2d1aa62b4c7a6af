package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraCollageSHelper;

/**
 * Runs the camera screen from CameraBaseActivity with a CameraCollageSHelper, and hides the
 * self-timer, flash and resolution buttons.
 */
public class CameraCollageSActivity extends CameraBaseActivity {

	@Override
	protected void createHelper() {
		helper = new CameraCollageSHelper(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls run after super.onCreate, so the base layout has been inflated and the views
        // can be found.
        findViewById(R.id.self_timer_btn).setVisibility(View.GONE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }
    
    /**
     * Left empty so that onResume, through initCameraBtns, never makes the flash button visible
     * again after onCreate hid it.
     */
    @Override
    public void updateCameraBtns() {
    	
    }
}
