/*
 * Specializes the core blender camera by supplying a CameraBlenderHelper as its helper and
 * starting ads through Utils.initAds.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBlenderActivity {

	@Override
	protected void createHelper() {
		// Fills the inherited helper field with a helper built on this activity.
		helper = new CameraBlenderHelper(this);
	}

	@Override
	protected void initAdv() {
		Utils.initAds(this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
