package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.CameraOverlay;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The cameras' GL view: the camera's preview reaches it through a SurfaceTexture on an external
 * texture on unit 0 and is drawn through curOverlay (a CameraOverlay unless a subclass set its own
 * first), cropped to fill the view. Each new preview frame asks for a draw.
 */
public class CameraGLSV extends CmGLSV implements SurfaceTexture.OnFrameAvailableListener {

    protected SurfaceTexture surface;
    /** The preview's size as the screen shows it: the camera's frame arrives turned by 90 degrees. */
    protected float camWidth, camHeight;
    /** The window of the frame that is shown. */
    protected float sX, sY, fW = 1, fH = 1;
    protected List patterns;
    private Camera camera;

    public CameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (curOverlay == null) {
            curOverlay = new CameraOverlay();
        }
        curOverlay.initOpenGL();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        synchronized (this) {
            surface = new SurfaceTexture(ids[0]);
            surface.setOnFrameAvailableListener(this);
            startPreview();
        }
        listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    /** The camera to preview, or null once it is released; the preview starts when both are there. */
    public synchronized void setCamera(Camera camera) {
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            Utils.printLogException(e);
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        camWidth = size.height;
        camHeight = size.width;
        camera.startPreview();
    }

    /** The centred window of the frame that fills the view. */
    protected void computeFillRatio() {
        if (camWidth <= 0 || camHeight <= 0 || surWidth <= 0 || surHeight <= 0) {
            return;
        }
        fW = fH = 1;
        if (surWidth * camHeight > surHeight * camWidth) {
            fH = camWidth * surHeight / (surWidth * camHeight);
        } else {
            fW = camHeight * surWidth / (surHeight * camWidth);
        }
        sX = (1 - fW) / 2;
        sY = (1 - fH) / 2;
    }

    @Override
    protected void drawFrame() {
        surface.updateTexImage();
        computeFillRatio();
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        curOverlay.setSX(sX);
        curOverlay.setSY(sY);
        curOverlay.setFW(fW);
        curOverlay.setFH(fH);
        curOverlay.draw();
    }

    @Override
    public void setOperation(final IOperation[] ops) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // before the surface is made there is nothing to set: the listener sets them then
                if (curOverlay != null) {
                    curOverlay.setOperations(ops);
                    requestRender();
                }
            }
        });
    }
}
