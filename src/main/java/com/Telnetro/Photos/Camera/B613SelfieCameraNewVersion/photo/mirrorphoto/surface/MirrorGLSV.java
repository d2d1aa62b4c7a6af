/*
 * Renders a mirror layout of a photo on a GL surface and lets the user pan which part of the image
 * fills each mirror cell. The IMirror chosen in setOperation gives the grid of rows and columns.
 * From that grid, computeFillRatio scales the image to cover one cell and derives the visible
 * window sX, sY, fW, fH, which drawFrame passes to the current overlay on every frame. Adding
 * overlays, resizing the surface or choosing a new mirror sets shouldUpdateBound, so the window is
 * recomputed on the next frame. A touch that hits no text or sticker selects a placeholder
 * overlay, and dragging it moves sX and sY.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.IMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.overlay.MirrorOverlay;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {
    private static final String TAG = "MirrorGLSV";
    /**
     * Visible window of the image in 0..1 texture units: sX and sY are its offsets along s and t,
     * and fW and fH are the fractions of width and height that one cell shows.
     */
    private float sX, sY, fW, fH;
    /**
     * Window offsets captured when a pan begins; drag offsets are added to these, not to the
     * running values.
     */
    private float tempSX, tempSY;
    /**
     * Set when the image, the surface or the mirror changes; computeFillRatio clears it only after
     * a full recompute.
     */
    private boolean shouldUpdateBound;
    /**
     * Largest offsets that keep the window inside the image, set to 1 - fW and 1 - fH.
     */
    private float maxX, maxY;
    protected float imgWidth, imgHeight;
    private float rows, cols;
    private IMirror mirror;

    public MirrorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Clamps the offsets to 0..maxX and 0..maxY so that panning stays within the image.
     */
    private void boundCheck() {
        if (sX > maxX)
            sX = maxX;
        if (sX < 0)
            sX = 0;

        if (sY > maxY)
            sY = maxY;
        if (sY < 0)
            sY = 0;
    }

    // Scales the image so it covers one mirror cell and centers the visible part.
    private void computeFillRatio() {
        // A cell is surWidth/cols by surHeight/rows. The first branch fits the image width to the
        // cell when the image is relatively taller, and otherwise the height fits. For example, a
        // 1000x1000 surface with 1 row and 2 columns gives 500x1000 cells; a square image scales
        // to 1000x1000, so fW = 0.5, fH = 1, sX = 0.25, sY = 0 and maxX = 0.5.
        if (shouldUpdateBound) {
            imgWidth = curOverlay.getImageWidth();
            imgHeight = curOverlay.getImageHeight();

            // A zero size returns with shouldUpdateBound still set, so the computation is tried
            // again on a later frame.
            if (imgHeight == 0 || imgWidth == 0)
                return;
            // Requires a mirror set through setOperation by the time the image has a size.
            rows = mirror.getRows();
            cols = mirror.getCols();

            float imgScaledWidth, imgScaledHeight;
            if ((surHeight / rows >= surWidth / cols && surHeight / rows / (surWidth / cols) < imgHeight / imgWidth)
                    || (surHeight / rows < surWidth / cols && surWidth / cols / (surHeight / rows) > imgWidth / imgHeight)) {
                imgScaledWidth = surWidth / cols;
                imgScaledHeight = imgScaledWidth * imgHeight / imgWidth;
            } else {
                imgScaledHeight = surHeight / rows;
                imgScaledWidth = imgScaledHeight * imgWidth / imgHeight;
            }
            fW = surWidth / cols / imgScaledWidth;
            fH = surHeight / rows / imgScaledHeight;
            sX = (1 - fW) / 2;
            sY = (1 - fH) / 2;
            maxX = 1 - fW;
            maxY = 1 - fH;
            boundCheck();
            shouldUpdateBound = false;
            Utils.printLog(TAG, "sX: " + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
        }

    }

    @Override
    public void addOverlays(final File[] files) {
        // Runs on the GL thread through queueEvent; each file becomes a MirrorOverlay sized to the
        // surface and tagged with its array index.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < files.length; i++) {
                    // A null entry ends the runnable at once: overlays added before it remain, but
                    // curOverlay is not set and no recompute is requested.
                    if (files[i] == null)
                        return;
                    MirrorOverlay mirrorOverlay = new MirrorOverlay(files[i].getAbsolutePath(),
                            (int) surWidth, (int) surHeight, i);
                    overlays.add(mirrorOverlay);
                }
                // The first overlay becomes the one drawn, and its image size drives the next
                // fill-ratio computation.
                curOverlay = (OpenGLOverlay) overlays.get(0);
                shouldUpdateBound = true;
            }
        });
    }

    @Override
    protected void drawFrame() {
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (curOverlay != null) {
            computeFillRatio();
            curOverlay.setSX(sX);
            curOverlay.setSY(sY);
            // The fractions are multiplied by the cell counts to match the shader snippets, which
            // fold the coordinate into one cell before computing sX+s*fW. For example, cols 2 and
            // fW 0.5 give 1.0, so s from 0 to 0.5 reads sX to sX+0.5.
            curOverlay.setFH(fH * rows);
            curOverlay.setFW(fW * cols);
            curOverlay.draw();
        }
    }

    // Stands in for the background image so that dragging it pans the visible part.
    private OpenGLOverlay dummyOverlay = new OpenGLOverlay("", 0, 0, 1) {
        // Loading, drawing and unloading do nothing here; the object serves only as a marker that
        // setPositionAndScale compares by identity.
        @Override
        public void unload() {
        }

        @Override
        public void draw() {
        }

        @Override
        public void load() {
        }

    };

    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        // Hit testing tries text first, then stickers; stickerManager may be null, while
        // textManager is called without a check.
        Overlay overlay = textManager.getDraggableObjectAtPoint(touchPoint);
        if (overlay == null) {
            if (stickerManager != null)
                overlay = stickerManager.getDraggableObjectAtPoint(touchPoint);
        }
        if (overlay == null) {
            // Nothing was hit, so the current offsets are saved as the pan origin and the
            // placeholder is selected, which makes the drag pan the image.
            tempSX = sX;
            tempSY = sY;
            overlay = dummyOverlay;
        }

        // The listener is notified and a redraw is requested only when the selection changes.
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            listener.onOverlaySelect(overlay);
            requestRender();
        }

        return overlay;

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Cell size depends on the surface size, so the fill ratio has to be recomputed.
        shouldUpdateBound = true;
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void setOperation(IOperation[] operations) {
        for (IOperation operation : operations) {
            if (operation instanceof IMirror) {
                // The current mirror instance is skipped; the first different IMirror becomes
                // current, triggers a recompute and ends the search. The whole array is still
                // passed to the base class.
                if (mirror == null || mirror != operation) {
                    shouldUpdateBound = true;
                    mirror = (IMirror) operation;
                    break;
                }
            }
        }
        super.setOperation(operations);
    }

    @Override
    public boolean setPositionAndScale(Overlay overlay, MultiTouchController.PositionAndScale newImgPosAndScale,
                                       MultiTouchController.PointInfo touchPoint) {
        // Pans the image: pixel offsets become fractions of the surface and are added to the
        // drag-start offsets. For example, a 100 px drag on a 1000 px wide surface moves sX by 0.1
        // before clamping. Any scale from the gesture is ignored here.
        if (overlay == dummyOverlay) {
            float xOff = newImgPosAndScale.getXOff();
            float yOff = newImgPosAndScale.getYOff();
            sX = tempSX + xOff / surWidth;
            sY = tempSY + yOff / surHeight;
            boundCheck();
            requestRender();

        } else
            super.setPositionAndScale(overlay, newImgPosAndScale, touchPoint);
        // Returns true in both branches, whatever the base class returns.
        return true;
    }

    @Override
    public boolean isSquare() {
        return false;
    }
}
