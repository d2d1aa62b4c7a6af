/*
 * Draws the camera texture with a shared shader template whose coordinate snippet depends on the
 * camera id. On each update it feeds a time value to the shader as iGlobalTime. load and unload
 * are empty overrides, and moving, rotating and scaling are turned off.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;

public class CameraOverlay extends OpenGLOverlay {
    private float globalTime;

    public void load() {
    }

    public void unload() {
    }

    public CameraOverlay() {
        super("", 2, 0, 0);
        this.enableTranslate = false;
        this.enableRotate = false;
        this.enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        String template = OpenGLESConstants.SHADER_CAMERA_FRAG_TEMPLATE;
        // Camera id 1 selects the front snippet; every other id uses the back one.
        if (CfManager.getInstance().getCameraId() == 1) {
            return template.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
        }
        return template.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
    }

    /**
     * Only stored here; updateParams sends it with the next update.
     */
    public void setGlobalTime(float globalTime) {
        this.globalTime = globalTime;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "iGlobalTime"), this.globalTime);
    }
}
