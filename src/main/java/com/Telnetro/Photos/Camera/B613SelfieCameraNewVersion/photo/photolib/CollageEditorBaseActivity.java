/*
 * Specializes the core collage editor by supplying a CollageEditorBaseHelper as its helper and
 * starting ads through Utils.initAds, with null as the second argument.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CollageEditorBaseActivity {

	@Override
	protected void createHelper() {
		// Fills the inherited helper field with a helper built on this activity.
		helper = new CollageEditorBaseHelper(this);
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
