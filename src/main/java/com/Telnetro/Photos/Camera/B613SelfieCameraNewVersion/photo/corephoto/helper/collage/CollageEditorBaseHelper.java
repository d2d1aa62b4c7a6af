/*
 * Replaces the base editor's surface with a renderer that composes the collage offscreen. Image
 * files become overlays on the GL thread. Each frame draws the background to the screen, then
 * binds a framebuffer whose color target is a texture and draws the background and every overlay
 * into it, and finally draws curOverlay over the full area. onSurfaceCreated drops the old
 * framebuffer handle and onSurfaceChanged builds a new texture and framebuffer at the new size, so
 * drawFrame needs onSurfaceChanged to have run since the last surface creation.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.FBOOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper{

    public CollageEditorBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV editorBaseGLSV) {
        // The argument is ignored: the base always receives a new EditorGLSV that has this helper
        // as its listener.
        super.createSurfaceView(new EditorGLSV(activity, this));
    }

    class EditorGLSV extends EditorBaseGLSV implements GLSurfaceView.Renderer {
        private static final String TAG = "EditorGLSV";

        /**
         * Single framebuffer name made in onSurfaceChanged; null means none exists in the current
         * GL context, so there is nothing to delete.
         */
        private IntBuffer fboIds;
        private int fboTexture;

        public EditorGLSV(Context context, GLSVListener glsvListener) {
            super(context, glsvListener);
            this.textTextureId = 8;
        }

        @Override
        public void addOverlays(final File[] files) {
            // queueEvent defers the work to the GL thread, so the surface size read below is the
            // one current when the event runs, not when addOverlays was called.
            queueEvent(new Runnable() {
                public void run() {

                    // A null array adds nothing.
                    if (files != null) {
                        for (File file : files) {

                            // The index passed is the list size before the add, so it equals the
                            // overlay's position: with 2 overlays present, the next file gets 2
                            // and the one after it gets 3.
                            FBOOverlay overlay = new FBOOverlay(file.getAbsolutePath(), 0, (int) EditorGLSV.this.surWidth, (int) EditorGLSV.this.surHeight, EditorGLSV.this.overlays.size(), 1);
                            EditorGLSV.this.overlays.add(overlay);
                        }
                    }
                }
            });
        }

        public void drawFrame() {
            GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The first pass puts only the background on the default framebuffer; the background
            // is drawn again inside the framebuffer before the overlays.
            this.surfaceBgOverlay.draw();
            // Uses the fboIds set in onSurfaceChanged; from here on, drawing goes into the
            // attached texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboIds.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            this.surfaceBgOverlay.draw();
            for (Overlay overlay : this.overlays) {
                overlay.draw();
            }
            // Offsets of 0 and fractions of 1 make curOverlay cover the whole surface; its
            // updateParams binds framebuffer 0 again before the base update runs.
            this.curOverlay.setSX(0.0f);
            this.curOverlay.setSY(0.0f);
            this.curOverlay.setFW(1.0f);
            this.curOverlay.setFH(1.0f);
            this.curOverlay.draw();
        }

        public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo pointInfo) {
            // Text is checked first, then stickers when a sticker manager exists, so text wins
            // where they overlap; if neither is hit, the first overlay is used, which needs
            // overlays to be non-empty.
            Overlay draggableObjectAtPoint = this.textManager.getDraggableObjectAtPoint(pointInfo);
            if (draggableObjectAtPoint == null && this.stickerManager != null) {
                draggableObjectAtPoint = this.stickerManager.getDraggableObjectAtPoint(pointInfo);
            }
            if (draggableObjectAtPoint == null) {
                draggableObjectAtPoint = this.overlays.get(0);
            }
            // The listener is told and a render is requested only when the selection changes;
            // repeated hits on the same overlay just return it.
            if (draggableObjectAtPoint != this.selectedOverlay) {
                this.selectedOverlay = draggableObjectAtPoint;
                this.listener.onOverlaySelect(this.selectedOverlay);
                requestRender();
            }
            return draggableObjectAtPoint;
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            super.onSurfaceCreated(gl10, eglConfig);
            // the GL context is new: the old frame buffer and its texture went with the old one
            this.fboIds = null;
        }

        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            super.onSurfaceChanged(gl10, width, height);
            this.curOverlay = new OpenGLOverlay("", 0, (int) this.surWidth, (int) this.surHeight, 7, 1) {
                protected void updateParams() {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.updateParams();
                }
            };
            // Frees the previous framebuffer and texture before new ones are made at the new size;
            // skipped after onSurfaceCreated has cleared fboIds.
            if (this.fboIds != null) {
                GLES20.glDeleteFramebuffers(1, this.fboIds);
                GLES20.glDeleteTextures(1, new int[]{this.fboTexture}, 0);
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            int createTexture = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);
            this.fboTexture = createTexture;
            this.fboIds = IntBuffer.allocate(1);
            GLES20.glGenFramebuffers(1, this.fboIds);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboIds.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, createTexture, 0);
            // The status is only logged; the method goes on either way and returns with the
            // framebuffer still bound.
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Utils.printLog(TAG, "FBO setup successfully. ");
            } else {
                Utils.printLog(TAG, "Error to setup FBO. ");
            }
        }
    }
}
