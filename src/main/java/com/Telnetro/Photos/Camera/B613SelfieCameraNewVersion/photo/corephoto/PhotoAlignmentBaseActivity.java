/*
 * Alignment editor screen. It installs AlignmentBaseHelper, shows the change button and hides
 * random. It closes itself when a follow-up step started with REQUEST_FUTURE_PROCESS returns OK.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.AlignmentBaseHelper;

public class PhotoAlignmentBaseActivity extends PhotoEditorBaseActivity {
	@Override
	protected void createHelper() {
		helper= new AlignmentBaseHelper(this);
	}
	public static final int REQUEST_FUTURE_PROCESS = 99;

	/**
	 * Non-OK results return early and never reach the superclass. OK results with any other code
	 * are passed up unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_FUTURE_PROCESS:
			finish();
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.action_change).setVisibility(View.VISIBLE);
		findViewById(R.id.action_random).setVisibility(View.GONE);
	}
}
