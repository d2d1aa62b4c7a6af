/*
 * Shows the camera preference screen from mirror_preferences. The INTENT_CAMERA_SETTINGS extra
 * picks the mode: MODE_DEFAULT removes the random-effect and capture-N entries, and any other mode
 * keeps them, with random effect enabled only while capture N is on. That link is set once from
 * CfManager in onCreate, then kept current by a shared-preference listener that is registered only
 * while the screen is resumed.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;

public class CameraSettingsActivity extends PreferenceActivity implements 
								SharedPreferences.OnSharedPreferenceChangeListener,
								Preference.OnPreferenceClickListener {
	
	public static final int MODE_DEFAULT = 1;
	public static final int MODE_COLLAGE = 2;
	public static final String PREF_SETTINGS = "PREF_SETTINGS";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.mirror_preferences);
		setContentView(R.layout.activity_camera_settings);
		AppUtils.init(this);
		
		// Reads the extra with getInt, so an Intent that does not carry it yields 0, and 0 takes
		// the else branch.
		int prefSettingsMode = this.getIntent().getExtras().getInt("INTENT_CAMERA_SETTINGS");
		if (prefSettingsMode == MODE_DEFAULT) {
			PreferenceCategory pCat = (PreferenceCategory) findPreference(PREF_SETTINGS);
			pCat.removePreference(this.findPreference("PREF_RANDOM_EFFECT"));
			pCat.removePreference(this.findPreference("PREF_CAPTURE_N"));
		} else {
			// Sets the starting enabled state of random effect; onSharedPreferenceChanged updates
			// it later.
			boolean b = CfManager.getInstance().getPrefValue("PREF_CAPTURE_N", false);
			findPreference("PREF_RANDOM_EFFECT").setEnabled(b);
		}
		
        initAdv();
	}
	
	protected void initAdv() {
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//handle action bar item click
		
		switch (item.getItemId()) {
		case android.R.id.home:
			//up button
			finish();
			break;
		}
		// Returns true for every item, including ones it does not handle.
		return true;
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause and registering on resume limits callbacks to the time the screen
        // is visible.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the capture-N key is handled, and random effect follows its new value, which
		// defaults to false.
		if (key.equals("PREF_CAPTURE_N")) {
    		boolean b = sharedPreferences.getBoolean(key, false);
    		findPreference("PREF_RANDOM_EFFECT").setEnabled(b);
    	}
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning false leaves the click unconsumed, so the default preference behaviour still
		// runs.
		return false;
	}
}
