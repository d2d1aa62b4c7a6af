/*
 * Adjustment editor screen. It installs PhotoAdjustBaseHelper as the helper, sends the action
 * bar's reset button to that helper, and among reset, change and random shows only reset.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {
	@Override
	protected void createHelper() {
		helper= new PhotoAdjustBaseHelper(this);
	}
	/**
	 * Reset goes to the helper's resetParams; the cast holds because createHelper installs this
	 * helper type. Any other click goes to the superclass.
	 */
	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.action_reset) {
				((PhotoAdjustBaseHelper)helper).resetParams();
			} else {
				super.onClick(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These views are looked up only after super.onCreate has returned, and the casts require
		// each one to be a LinearLayout.
		LinearLayout randomBtn = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout resetBtn = (LinearLayout) findViewById(R.id.action_reset);
		LinearLayout changeBtn = (LinearLayout) findViewById(R.id.action_change);
		resetBtn.setVisibility(View.VISIBLE);
		changeBtn.setVisibility(View.GONE);
		randomBtn.setVisibility(View.GONE);
	}
}
