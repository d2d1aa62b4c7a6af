/*
 * Specializes the core filters editor by supplying a FiltersEditorHelper as its helper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.FiltersEditorBaseActivity {

	@Override
	protected void createHelper() {
		helper = new FiltersEditorHelper(this);
	}

	/**
	 * Left empty, so this editor starts no ads.
	 */
	@Override
	protected void initAdv() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
