/*
 * Renders the background and overlays into an offscreen framebuffer texture, then draws that
 * texture to the screen through fboToScreenOverlay. As a result, operations passed to setOperation
 * act on the whole composed picture rather than on one overlay. onSurfaceCreated creates the
 * screen overlay and drops the old framebuffer handle. onSurfaceChanged rebuilds the framebuffer
 * at the new surface size, and drawFrame needs both steps to have run first.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.FBOOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The Editor base on FBO operation.
 */
public class FBOEditorBaseGLSV extends EditorBaseGLSV {

    /**
     * Used both as the texture unit offset when the framebuffer texture is created and as the
     * texture id given to fboToScreenOverlay.
     */
    protected int fboTextureId = 7;
    private static final String TAG = "FBOEditorBaseGLSV";

    protected IntBuffer fboIds;
    private int fboTexture;

    protected OpenGLOverlay fboToScreenOverlay;

    public FBOEditorBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Unlike the base version, this builds FBOOverlay instances and leaves curOverlay unset,
     * because operations here go to fboToScreenOverlay.
     */
    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        FBOOverlay overlay = new FBOOverlay(file.getAbsolutePath(), 0,
                                (int) surWidth, (int) surHeight, overlays.size(), 1);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    protected void drawFrame() {
        // Each pass clears its own target. The first pass fills the offscreen texture; binding
        // framebuffer 0 then sends the second pass to the window.
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        // draw image to fb
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();
        for (Overlay overlay : overlays) {
            overlay.draw();
        }

        // draw fb to screen
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        fboToScreenOverlay.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // This check is repeated because the early return inside super only leaves super, and the
        // framebuffer would otherwise be rebuilt for a rejected size.
        if (isSquare() && width != height)
            return;
        super.onSurfaceChanged(gl, width, height);

        // The previous framebuffer and its texture are deleted before new ones are made at the new
        // size, so each resize leaves only one pair alive.
        if (fboIds != null) {
            GLES20.glDeleteFramebuffers(1, fboIds);
            GLES20.glDeleteTextures(1, new int[]{fboTexture}, 0);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + fboTextureId);
        fboTexture = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);

        fboIds = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1, fboIds);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, fboTexture, 0);

        // The completeness status is only logged. Setup continues whether or not it succeeded.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Utils.printLog(TAG, "\tFBO setup successfully. ");
        } else {
            Utils.printLog(TAG, "\tError to setup FBO. ");
        }

        // The screen overlay is resized to the full surface, so the offscreen image maps
        // one-to-one onto the window.
        fboToScreenOverlay.setImageHeight(height);
        fboToScreenOverlay.setImageWidth(width);
        fboToScreenOverlay.updateWH(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // the GL context is new: the old frame buffer and its texture went with the old one
        fboIds = null;
        fboToScreenOverlay = new OpenGLOverlay("", 0, 0, fboTextureId);

    }


    /**
     * Operations are applied to the final composite instead of curOverlay. If the surface has not
     * been created yet, they are dropped.
     */
    @Override
    public void setOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (fboToScreenOverlay != null) {
                    fboToScreenOverlay.setOperations(ops);
                    requestRender();
                }
            }
        });
    }
}
