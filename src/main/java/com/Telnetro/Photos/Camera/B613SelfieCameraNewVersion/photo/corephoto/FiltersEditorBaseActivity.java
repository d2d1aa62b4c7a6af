/*
 * Editor screen that reuses the base photo editor but installs a FiltersEditorHelper as its helper
 * and, once the base layout exists, hides the change action and shows the random action.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.FiltersEditorHelper;

/**
 * Photo editor that applies filters; hides the change action and shows the random action.
 */

public class FiltersEditorBaseActivity extends PhotoEditorBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.action_change).setVisibility(View.GONE);
		findViewById(R.id.action_random).setVisibility(View.VISIBLE);

	}

	@Override
	protected void createHelper() {
		helper = new FiltersEditorHelper(this);
	}
}
