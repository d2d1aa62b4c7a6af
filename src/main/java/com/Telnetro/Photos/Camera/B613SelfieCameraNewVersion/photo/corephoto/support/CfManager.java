/*
 * Keeps the camera id, the self-timer, a mode string and any typed key/value pair in the app's
 * default SharedPreferences through one process-wide instance. getInstance returns something other
 * than null only after init has run with a Context. Later init calls return the first instance and
 * ignore their Context. Every setter writes through one shared Editor and commits at once.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {

    private static final String PREF_CAMERA_ID = "PREF_CAMERA_ID";
    private static final String PREF_CAMERA_SELF_TIMER = "PREF_CAMERA_SELF_TIMER";
    /**
     * getCameraFlashMode and setCameraFlashMode read and write this key, so the flash-mode string
     * is stored under it.
     */
    private static final String PREF_CAMERA_FOCUS_MODE = "PREF_CAMERA_FOCUS_MODE";

    private Context ctx;
    private SharedPreferences sharedPref;
    /**
     * Created once and reused by every setter; after each commit it is ready for the next put.
     */
    private SharedPreferences.Editor editor;

    private static CfManager instance;

    public static CfManager getInstance() {
        return instance;
    }

    private CfManager(Context ctx) {
        this.ctx = ctx;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPref.edit();
    }

    /**
     * The class lock makes concurrent first calls build only one instance. If construction throws,
     * the message is shown as a toast and null is returned, so callers must check the result.
     */
    public static CfManager init(Context ctx) {
        try {
            synchronized (CfManager.class) {
                if (instance == null)
                    instance = new CfManager(ctx);
            }
            return instance;
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return null;
    }

    public int getCameraId() {
        return sharedPref.getInt(PREF_CAMERA_ID, 0);
    }

    public int getCameraSelfTimer() {
        return sharedPref.getInt(PREF_CAMERA_SELF_TIMER, 0);
    }

    public String getCameraFlashMode() {
        // Returns null when no mode has been saved.
        return sharedPref.getString(PREF_CAMERA_FOCUS_MODE, null);
    }

    public void setCameraId(int id) {
        editor.putInt(PREF_CAMERA_ID, id);
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        editor.commit();
    }

    public void setCameraSelfTimer(int selfTimer) {
        editor.putInt(PREF_CAMERA_SELF_TIMER, selfTimer);
        editor.commit();
    }

    public void setCameraFlashMode(String flashMode) {
        editor.putString(PREF_CAMERA_FOCUS_MODE, flashMode);
        editor.commit();
    }

    /**
     * The type of defValue picks the overload. Reading a key that was stored with another type
     * makes SharedPreferences throw ClassCastException.
     */
    public long getPrefValue(String key, long defValue) {
        return sharedPref.getLong(key, defValue);
    }

    public String getPrefValue(String key, String defValue) {
        return sharedPref.getString(key, defValue);
    }

    public float getPrefValue(String key, float defValue) {
        return sharedPref.getFloat(key, defValue);
    }

    public int getPrefValue(String key, int defValue) {
        return sharedPref.getInt(key, defValue);
    }

    public boolean getPrefValue(String key, boolean defValue) {
        return sharedPref.getBoolean(key, defValue);
    }

    /**
     * Despite its name, defValue is the value stored under key.
     */
    public void setPrefValue(String key, long defValue) {
        editor.putLong(key, defValue);
        editor.commit();
    }

    public void setPrefValue(String key, String defValue) {
        editor.putString(key, defValue);
        editor.commit();
    }

    public void setPrefValue(String key, float defValue) {
        editor.putFloat(key, defValue);
        editor.commit();
    }

    public void setPrefValue(String key, int defValue) {
        editor.putInt(key, defValue);
        editor.commit();
    }

    public void setPrefValue(String key, boolean defValue) {
        editor.putBoolean(key, defValue);
        editor.commit();
    }
}
