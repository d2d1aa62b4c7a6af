/*
 * Runs the selfie preview screen, using the abm_activity_camera_selfie_preview layout and a
 * CameraSelfieBaseHelper. The camera is opened on each resume with the id stored in CfManager,
 * handed to the helper, and released on pause once the helper has been paused. Back presses,
 * button clicks and accelerometer shakes are passed to the helper. The activity keeps the zoom
 * bar, the orientation angle and the shake filter, and exposes the camera, the zoom bar and the
 * orientation through accessors. Subclasses pick the helper by overriding createHelper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraSelfieBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.CameraBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CameraUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;

public class CameraSelfieBaseActivity extends CameraBaseActivityHolder{

	private static final String TAG = "MainActivity";
	/**
	 * Typed as CameraSelfieBaseHelper; subclasses assign a subtype of it in their createHelper
	 * override.
	 */
	protected CameraSelfieBaseHelper helper;
	/**
	 * Non-null only while the activity is resumed and the camera opened; onPause releases it and
	 * sets it to null.
	 */
	protected Camera mCamera;
	private SensorManager mSensorManager;
	/**
	 * Decaying sum of changes in acceleration magnitude; a value above 5 triggers the helper's
	 * random operations.
	 */
	private float mAccel;
	private float mAccelCurrent;
	private float mAccelLast;
	private OrientationEventListener orientationEventListener;
	private int orientation;
	/**
	 * True only after the controls were set up with an open camera; a failed open leaves it false,
	 * so setup runs again on the next resume.
	 */
	private boolean isCameraBtnsInit;
	private SeekBar zoomSb;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_camera_selfie_preview);
        
        AppUtils.init(this);
        
        // Builds the helper after setContentView and AppUtils.init, and before any listener that
        // forwards events to it exists.
        createHelper();
                
        // Stores each reported angle for getOrientation; enabled in onResume and disabled in
        // onPause.
        orientationEventListener = new OrientationEventListener(this) {
			
			@Override
			public void onOrientationChanged(int arg0) {
				  orientation = arg0;
			}
		};
		
        //shake detector
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        mAccel = 0.00f;
        // Starting both readings at earth gravity keeps the first delta near zero while the phone
        // is still.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
        
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        
        initAdv();
    }
    
    protected void createHelper() {
        helper = new CameraSelfieBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }
    
    @Override
	public void onBackPressed() {
		// The activity closes only when the helper reports it had no view of its own to dismiss.
		if (!helper.dismissViewModal()) {
			super.onBackPressed();
		}
	}
    
    public void onBtnClick(View v) {
        // Forwards the clicked view's id to the helper, which decides what each button does.
        helper.onBtnClick(v.getId());
	}

    @Override
    public void onPause() {
    	Utils.printLog(TAG, "onPause Start");
        // Sensor and orientation callbacks stop before the camera is released.
        orientationEventListener.disable();
        //unregister shake event
        mSensorManager.unregisterListener(mSensorListener);
        // The helper is paused while the camera is still open, so it can finish its own work
        // before the release.
        helper.onActivityPause();
        if (mCamera != null) {
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
        super.onPause();
    	Utils.printLog(TAG, "onPause End");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // finish() does not return early, so the helper still receives mCamera even when it is
        // null.
        mCamera = CameraUtils.getCameraInstance(CfManager.getInstance().getCameraId());
        if (mCamera == null) {
            finish();
        }
        // Setup runs only until it has succeeded once with an open camera.
        if (!isCameraBtnsInit) {
            initCameraBtns();
        }
        helper.onActivityResume(mCamera);
        orientationEventListener.enable();
        //register shake event
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }
    
  //shake detector
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        // Does nothing unless PREF_SHAKE_RANDOM is on, which defaults to true. Example: 9.81 → 16
        // m/s² gives delta 6.19, so mAccel goes from 0 to 6.19, which is above 5, and
        // randomOperations is called. When the reading falls back, a negative delta pulls mAccel
        // down again.
        public void onSensorChanged(SensorEvent se) {
        	if (CfManager.getInstance().getPrefValue("PREF_SHAKE_RANDOM", true)) {
        		float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];
                mAccelLast = mAccelCurrent;
                mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
                float delta = mAccelCurrent - mAccelLast;
                // Scaling by 0.9 on each event lets old changes fade, so a slow tilt does not
                // build up to the threshold the way a sharp jolt does.
                mAccel = mAccel * 0.9f + delta; // perform low-cut filter
                if (mAccel > 5) {
                	helper.randomOperations();
                }
        	}
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    

    
    /**
     * Links the zoom bar to the camera and hides the flash and switch buttons that the hardware
     * does not support; it ends with updateCameraBtns whether or not a camera is open.
     */
    private void initCameraBtns(){
    	if (mCamera != null) {
    		zoomSb = (SeekBar) findViewById(R.id.camera_zoom_vsb);
			zoomSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					try {
						if (mCamera != null) {
							Parameters parameters = mCamera.getParameters();
								parameters.setZoom(progress);
							mCamera.setParameters(parameters);
						}
					} catch (Exception e) {
					}
				}
			});

    		Parameters cameraParameters = mCamera.getParameters();
			if (cameraParameters.getSupportedFlashModes() == null) {
    			findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
    		}

			// With fewer than two cameras reported, the switch button is hidden.
			if (Camera.getNumberOfCameras() < 2) {
    			findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
			}
			 
    		// Capping the bar at getMaxZoom keeps every progress value a valid zoom index.
    		zoomSb.setMax(cameraParameters.getMaxZoom());
    		isCameraBtnsInit = true;
    	}
    	updateCameraBtns();
    }
    
    /**
     * Re-derives the flash button's visibility from the open camera, then sets the flash and timer
     * icons from CfManager's stored settings.
     */
    public void updateCameraBtns() {
		if (mCamera != null) {
			if (mCamera.getParameters().getSupportedFlashModes() == null) {
				findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
			} else {
				findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
			}
		}

		ImageButton flashModeBtn = (ImageButton) findViewById(R.id.flash_mode_btn);
		String flashMode = CfManager.getInstance().getCameraFlashMode();
		// Only auto has its own icon; off, on, torch and an unset (null) mode all show
		// flash_torch_d, and other strings leave the icon as it was.
		if (flashMode != null) {
			if (flashMode.equals(Parameters.FLASH_MODE_AUTO)) {
				flashModeBtn.setImageResource(R.drawable.btn_flash_auto);
			} else if (flashMode.equals(Parameters.FLASH_MODE_OFF)) {
				flashModeBtn.setImageResource(R.drawable.flash_torch_d);
			} else if (flashMode.equals(Parameters.FLASH_MODE_ON)) {
				flashModeBtn.setImageResource(R.drawable.flash_torch_d);
			} else if (flashMode.equals(Parameters.FLASH_MODE_TORCH)) {
				flashModeBtn.setImageResource(R.drawable.flash_torch_d);
			}
		} else {
			flashModeBtn.setImageResource(R.drawable.flash_torch_d);
		}

		ImageButton selfTimerBtn = (ImageButton) findViewById(R.id.self_timer_btn);
		int selfTimerTime = CfManager.getInstance().getCameraSelfTimer();
		// Values of 0 or less show the timer as off, 3 and 6 get their own icons, and any other
		// value leaves the icon unchanged.
		if (selfTimerTime <= 0) {
			selfTimerBtn.setImageResource(R.drawable.btn_timer_off);
		} else if (selfTimerTime == 3) {
			selfTimerBtn.setImageResource(R.drawable.btn_timer_on3);
		} else if (selfTimerTime == 6) {
			selfTimerBtn.setImageResource(R.drawable.btn_timer_on6);
		}
	}
    
    @Override
	public Camera getCamera() {
		return mCamera;
	}

	@Override
	public void setCamera(Camera mCamera) {
		this.mCamera = mCamera;
	}

	public int getOrientation() {
		return orientation;
	}

	@Override
	public SeekBar getZoomSb() {
		return zoomSb;
	}
}
