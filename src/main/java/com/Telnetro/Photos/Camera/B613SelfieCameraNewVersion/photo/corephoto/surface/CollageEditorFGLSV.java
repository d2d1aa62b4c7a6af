/*
 * Renders a collage in which every picture is a PartFOverlay the size of the whole surface,
 * composed in an offscreen framebuffer and then copied to the screen by fboToScreenOverlay.
 * addOverlays turns files into overlays on the GL thread. loadOverlays later sizes and loads them
 * there and then calls listener.onImagesLoaded. drawFrame paints the background on screen, binds
 * fboIds.get(0), paints the background again, draws each overlay plus a border around the selected
 * one, then unbinds and draws the framebuffer result. onSurfaceCreated chooses texture unit
 * numbers from the GPU limit before the base setup runs and creates the border overlay.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.FBOBgOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartFOverlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {
    private static final String TAG = "CollageEditorFGLSV";
    protected Overlay fboBorderOverlay;

    public CollageEditorFGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null) {
                            path = files[i].getAbsolutePath();
                        }
                        // The unit is the current overlay count plus startTextureId, so repeated
                        // calls keep counting upward; with startTextureId 4 and two existing
                        // overlays, the next file gets unit 6. A null entry still creates an
                        // overlay, with a null path.
                        int textureId = overlays.size() + startTextureId;
                        PartFOverlay overlay = new PartFOverlay(path, (int) surWidth, (int) surHeight, textureId);
                        overlays.add(overlay);
                        // Reassigned on every pass, so curOverlay ends up as the first overlay in
                        // the list.
                        curOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void drawFrame() {
        int width = (int) surWidth;
        int height = (int) surHeight;
        GLES20.glViewport(0, 0, width, height);
        // First pass clears the default framebuffer and paints the background directly on screen.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();

        // From here until framebuffer 0 is bound again, all drawing goes into the offscreen
        // framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();

        for (int i = 0; i < overlays.size(); i++) {
            Overlay overlay = overlays.get(i);
            overlay.draw();
            // The border is drawn only for the selected overlay and is skipped while capturing, so
            // a captured image has no selection frame. It copies the overlay's center, scale,
            // angle, ratios and image size so that it lines up with the picture.
            if (!requestToCapture && selectedOverlay == overlay) {
                fboBorderOverlay.setDisplayHeight(surHeight);
                fboBorderOverlay.setDisplayWidth(surWidth);
                fboBorderOverlay.setCenterX(selectedOverlay.getCenterX());
                fboBorderOverlay.setCenterY(selectedOverlay.getCenterY());
                fboBorderOverlay.setScaleX(selectedOverlay.getScaleX());
                fboBorderOverlay.setScaleY(selectedOverlay.getScaleY());
                fboBorderOverlay.setAngle(selectedOverlay.getAngle());
                fboBorderOverlay.setWidthRatio(selectedOverlay.getWidthRatio());
                fboBorderOverlay.setHeightRatio(selectedOverlay.getHeightRatio());
                fboBorderOverlay.setImageWidth(selectedOverlay.getImageWidth());
                fboBorderOverlay.setImageHeight(selectedOverlay.getImageHeight());
                ((FBOBgOverlay) fboBorderOverlay).setBorderThickness(10f);
                fboBorderOverlay.draw();
            }
        }

        // Binding 0 returns to the screen, where fboToScreenOverlay draws the offscreen result
        // together with any operations set through setBgOperation.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        fboToScreenOverlay.draw();
    }

    @Override
    public void loadOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Overlay overlay : overlays) {
                    // Every overlay is resized to the full current surface before it loads; the
                    // listener is called only after the whole list has loaded.
                    overlay.updateWH((int) surWidth, (int) surHeight);
                    overlay.load();
                }
                listener.onImagesLoaded();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] params = new int[1];
        // Reads the GPU's texture image unit count, which decides how unit numbers are split up.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params, 0);
        maxNumOfText = params[0];
        // With 8 or fewer units, only the framebuffer unit (3) and the first overlay unit (4) are
        // set. Otherwise text and sticker units are set too, and overlays start at 11.
        if (maxNumOfText <= 8) {
            fboTextureId = 3;
            startTextureId = 4;
        } else {
            fboTextureId = 7;
            textTextureId = 8;
            textTextureId = 9;
            stickerTextureId = 10;
            startTextureId = 11;
        }
        // Unit numbers are assigned before the base setup runs.
        super.onSurfaceCreated(gl, config);
        // The border overlay exists only once the surface has been created, so drawFrame can use
        // it only after this point.
        fboBorderOverlay = new FBOBgOverlay();
    }

    public void setBgOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // These operations apply to the framebuffer-to-screen pass and so affect the whole
                // composed image. setOperation, by contrast, applies operations to each picture.
                fboToScreenOverlay.setOperations(ops);
                requestRender();
            }
        });
    }

    @Override
    public void setOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The same array is given to each overlay present now; overlays added later do not
                // receive it.
                for (int i = 0; i < overlays.size(); i++) {
                    ((OpenGLOverlay) overlays.get(i)).setOperations(ops);
                }
                requestRender();
            }
        });
    }


}
