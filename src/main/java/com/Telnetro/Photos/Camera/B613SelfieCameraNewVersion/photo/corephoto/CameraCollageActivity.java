/*
 * Runs the camera screen from CameraBaseActivity with a CameraCollageHelper in place of the
 * default helper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {

	@Override
	protected void createHelper() {
		helper = new CameraCollageHelper(this);
	}
}
