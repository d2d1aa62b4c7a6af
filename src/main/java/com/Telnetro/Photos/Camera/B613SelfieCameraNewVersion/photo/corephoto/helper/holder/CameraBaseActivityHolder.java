/*
 * Adds camera hooks on top of the editor holder. Here each getter returns null or 0, and setCamera
 * and updateCameraBtns do nothing, so callers get only these defaults unless a subclass overrides
 * them.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder;

import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;

public class CameraBaseActivityHolder extends EditorBaseActivityHolder {
    public SeekBar getZoomSb() {
        return null;
    }

    public Camera getCamera() {
        return null;
    }

    public View getActionBarView() {
        return null;
    }

    public void setCamera(Camera camera) {
    }

    public void updateCameraBtns() {
    }

    public int getOrientation() {
        return 0;
    }
}
