/*
 * Renders a photo collage on an OpenGL surface, with each region (part) of a layout curve showing
 * its own photo. The curve draws the part shapes into a one-byte-per-pixel bitmap on a Canvas.
 * That bitmap is uploaded as the stencil overlay texture and also copied into a ByteBuffer used
 * for touch hit-testing. drawFrame writes part indices into the GL stencil buffer, then fills each
 * part's region with its background and PartSOverlay, indexed in list order. State is mutated on
 * the GL thread through queueEvent, and setCollage must run before drawBorderMark or
 * updateBorderWidth, which use the canvas, curve and buffer it creates.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartSOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.StencilOverlay;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
    protected static final String TAG = "CollageSGLSV";
    /**
     * Row-major copy of collageBitmap, width times height bytes, read by
     * getDraggableObjectAtPoint; null until setCollage runs, so touches fall through to no
     * selection.
     */
    private ByteBuffer bitmapBuffer;
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    private ICurve curCurve;
    /**
     * Zero until setCollage sets it, so both stencil loops in drawFrame draw nothing before a
     * layout exists.
     */
    private int partCount;
    protected BackgroundOverlay photoBgOverlay;
    protected StencilOverlay stencilOverlay;
    protected int stencilTextureId;
    protected float borderWidth = CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02F);
    /**
     * Zero-based index of the selected part in overlays, or -1 when none; it drives the border
     * drawn on the canvas and the red highlight pass.
     */
    protected int curIndex;

    public CollageEditorSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        this.patterns = HelperUtils.loadPatterns(0);
        this.curIndex = -1;
    }

    /**
     * Repaints the part shapes and, if a part is selected, its border onto the shared canvas, then
     * reuploads the bitmap; bitmapBuffer is not recopied here, so hit-testing keeps the last copy
     * from setCollage or updateBorderWidth.
     */
    private void drawBorderMark() {
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageEditorSGLSV.this.surWidth;
                int height = (int) CollageEditorSGLSV.this.surHeight;
                Utils.printLog(TAG, "drawBorderMark-> width:" + width + " height:" + height);
                CollageEditorSGLSV.this.curCurve.drawPaths(CollageEditorSGLSV.this.collageCanvas);
                if (CollageEditorSGLSV.this.curIndex != -1) {
                    CollageEditorSGLSV.this.curCurve.drawBorder(CollageEditorSGLSV.this.collageCanvas, CollageEditorSGLSV.this.curIndex);
                }
                CollageEditorSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageEditorSGLSV.this.stencilOverlay.updateBitmap(CollageEditorSGLSV.this.collageBitmap);
                CollageEditorSGLSV.this.stencilOverlay.load();
                CollageEditorSGLSV.this.requestRender();
            }
        });
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = files[i] != null ? files[i].getAbsolutePath() : null;
                        PartSOverlay overlay = new PartSOverlay(path, (int) CollageEditorSGLSV.this.surWidth, (int) CollageEditorSGLSV.this.surHeight, CollageEditorSGLSV.this.startTextureId + i);
                        CollageEditorSGLSV.this.overlays.add(overlay);
                    }
                }
            }
        });
    }

    public void clearBorderMark() {
        if (this.curIndex != -1) {
            this.curIndex = -1;
            drawBorderMark();
        }
    }

    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.surfaceBgOverlay.draw();
        GLES20.glEnable(GL10.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // Color and depth writes are turned off so the following stencil passes change only the
        // stencil buffer, not the picture.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Write each part's index into the stencil buffer, then mask each part's overlay with it
        for (int i = 1; i <= this.partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // Scales the index by 1/256, e.g. part 3 gives 0.01171875; the stencil value itself
            // comes from glStencilFunc's reference i with REPLACE.
            this.stencilOverlay.setIValue(i * 0.00390625f);
            this.stencilOverlay.draw();
        }
        // Pixels written in this pass get stencil value 10 and are painted red later; skipped
        // while capturing so the saved image has no highlight.
        if (this.curIndex != -1 && !this.requestToCapture) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            this.stencilOverlay.setIValue(0.00390625f * 10);
            this.stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        // Each part is first filled gray, so a part with no matching overlay (more parts than
        // overlays) stays gray.
        this.photoBgOverlay.setColor(Color.GRAY);
        for (int i = 1; i <= this.partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            this.photoBgOverlay.draw();
            int index = i - 1;
            // Part i maps to overlay i-1; an overlay with a null image path still shows its
            // background color.
            if (index < this.overlays.size()) {
                PartSOverlay overlay = (PartSOverlay) this.overlays.get(index);
                this.photoBgOverlay.setColor(overlay.getBgColor());
                this.photoBgOverlay.draw();
                if (overlay.getImagePath() != null) {
                    overlay.draw();
                }
            }
        }
        if (!(this.curIndex == -1 || this.requestToCapture)) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            this.photoBgOverlay.setColor(Color.RED);
            this.photoBgOverlay.draw();
        }
        GLES20.glDisable(GL10.GL_STENCIL_TEST);
    }

    /**
     * Fills empty slots in list order, consuming paths in order: overlays [a, empty, empty] with
     * paths [p, q, r] get p and q, and r is ignored. Surplus empty slots remain empty.
     */
    public void fillImageForEmptyOverlays(final String[] paths) {
        queueEvent(new Runnable() {
            public void run() {
                int index = 0;
                for (Overlay overlay : CollageEditorSGLSV.this.overlays) {
                    if (overlay.getImagePath() == null && index < paths.length) {
                        overlay.setImagePath(paths[index]);
                        overlay.load();
                        index++;
                    }
                }
            }
        });
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        Overlay selectedObject = this.textManager.getDraggableObjectAtPoint(touchPoint);
        if (selectedObject == null && this.stickerManager != null) {
            selectedObject = this.stickerManager.getDraggableObjectAtPoint(touchPoint);
        }
        if (selectedObject != null) {
            if (this.curIndex != -1) {
                this.curIndex = -1;
                drawBorderMark();
            }
        } else if (this.bitmapBuffer != null) {
            // The stencil bitmap holds one byte per pixel: the 1-based part index
            int index = (this.bitmapBuffer.get(((int) touchPoint.getX()) + (((int) touchPoint.getY()) * ((int) this.surWidth))) & 0xff) - 1;
            if (index < 0 || index >= this.overlays.size()) {
                if (this.curIndex != -1) {
                    this.curIndex = -1;
                    drawBorderMark();
                }
            } else {
                selectedObject = this.overlays.get(index);
                if (this.curIndex != index) {
                    this.curIndex = index;
                    drawBorderMark();
                }
            }
        }
        // Listeners and a redraw fire only when the selection actually changes, so repeated
        // touches on the same part are quiet.
        if (selectedObject != this.selectedOverlay) {
            this.selectedOverlay = selectedObject;
            if (this.selectedOverlay instanceof PartSOverlay) {
                ((PartSOverlay) this.selectedOverlay).setCurIndex(this.curIndex);
            }
            this.listener.onOverlaySelect(this.selectedOverlay);
            requestRender();
        }
        return selectedObject;
    }

    /**
     * Counts overlays whose image path is null, the slots left empty by addOverlays.
     */
    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (Overlay overlay : this.overlays) {
            if (overlay.getImagePath() == null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Also true when there are no overlays at all, since 0 equals 0.
     */
    public boolean isScreenEmpty() {
        return getNumOfEmptyOverlays() == this.overlays.size();
    }

    /**
     * Assigns fixed texture units before super runs: 1 for text, 2 for the stencil bitmap, and
     * parts start at 4, or at 5 when more than 8 units exist, in which case unit 4 goes to
     * stickers. E.g. 16 units gives stickers 4 and parts 5, 6, and so on; the overlays must exist
     * before super.onSurfaceCreated.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] params = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params, 0);
        this.maxNumOfText = params[0];
        this.textTextureId = 1;
        this.stencilTextureId = 2;
        if (this.maxNumOfText > 8) {
            this.stickerTextureId = 4;
            this.startTextureId = 5;
        } else {
            this.startTextureId = 4;
        }
        this.stencilOverlay = new StencilOverlay(this.stencilTextureId);
        this.photoBgOverlay = new BackgroundOverlay();
        super.onSurfaceCreated(gl, config);
    }

    /**
     * curCurve is set at once on the calling thread; the bitmap, canvas, stencil texture, hit-test
     * buffer and partCount are rebuilt on the GL thread at the current surface size. ALPHA_8 makes
     * one byte per pixel, matching the width*height buffer.
     */
    public void setCollage(final ICurve curve) {
        this.curCurve = curve;
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageEditorSGLSV.this.surWidth;
                int height = (int) CollageEditorSGLSV.this.surHeight;
                CollageEditorSGLSV.this.collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                CollageEditorSGLSV.this.collageBitmap.setHasAlpha(true);
                CollageEditorSGLSV.this.collageCanvas = new Canvas(CollageEditorSGLSV.this.collageBitmap);
                curve.setBorderWidth(CollageEditorSGLSV.this.borderWidth);
                curve.initPaths(width, height);
                curve.drawPaths(CollageEditorSGLSV.this.collageCanvas);
                if (CollageEditorSGLSV.this.curIndex != -1) {
                    curve.drawBorder(CollageEditorSGLSV.this.collageCanvas, CollageEditorSGLSV.this.curIndex);
                }
                CollageEditorSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageEditorSGLSV.this.stencilOverlay.updateBitmap(CollageEditorSGLSV.this.collageBitmap);
                CollageEditorSGLSV.this.stencilOverlay.load();
                CollageEditorSGLSV.this.bitmapBuffer = ByteBuffer.allocate(width * height);
                CollageEditorSGLSV.this.collageBitmap.copyPixelsToBuffer(CollageEditorSGLSV.this.bitmapBuffer);
                // partCount is set last, after the stencil texture and buffer are ready for
                // drawFrame.
                CollageEditorSGLSV.this.partCount = curve.getPartCount();
            }
        });
    }

    @Override
    public void swapOverlays(int pos1, int pos2) {
        Collections.swap(this.overlays, pos1, pos2);
    }

    /**
     * The field updates immediately; the curve, stencil texture and hit-test buffer update on the
     * GL thread. The selected part's border is not redrawn here.
     */
    public void updateBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageEditorSGLSV.this.surWidth;
                int height = (int) CollageEditorSGLSV.this.surHeight;
                CollageEditorSGLSV.this.curCurve.setBorderWidth(borderWidth);
                CollageEditorSGLSV.this.curCurve.drawPaths(CollageEditorSGLSV.this.collageCanvas);
                CollageEditorSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageEditorSGLSV.this.stencilOverlay.updateBitmap(CollageEditorSGLSV.this.collageBitmap);
                CollageEditorSGLSV.this.stencilOverlay.load();
                // copyPixelsToBuffer writes from the buffer's current position, which the earlier
                // copy left at the end, so it must be rewound first.
                CollageEditorSGLSV.this.bitmapBuffer.rewind();
                CollageEditorSGLSV.this.collageBitmap.copyPixelsToBuffer(CollageEditorSGLSV.this.bitmapBuffer);
                CollageEditorSGLSV.this.requestRender();
            }
        });
    }

    /**
     * Replaces the photo of the selected part only; with no selection (curIndex -1) nothing
     * changes.
     */
    public void updateCurrentOverlay(final File file) {
        queueEvent(new Runnable() {
            public void run() {
                if (CollageEditorSGLSV.this.curIndex >= 0 && CollageEditorSGLSV.this.curIndex < CollageEditorSGLSV.this.overlays.size()) {
                    Overlay overlay = CollageEditorSGLSV.this.overlays.get(CollageEditorSGLSV.this.curIndex);
                    if (overlay != null) {
                        overlay.setImagePath(file.getAbsolutePath());
                        overlay.load();
                    }
                }
            }
        });
    }
}
