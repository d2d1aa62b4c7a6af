/*
 * Renders the live camera into every cell of a grid layout and shoots the cells one at a time into
 * a single collage. Each frame, drawFrame paints the background, then for each cell sets a
 * viewport from the layout, crops the camera frame through computeFillRatio, and draws the cell
 * followed by a rounded-corner mask. captureImage acts only while requestToCapture is set. For
 * each shot it stores the cell as a bitmap and as a texture on that cell's own unit, and on the
 * last cell it hands the whole surface to the listener. setOperation swaps the layout and restarts
 * the sequence, and GL work started from UI calls is posted with queueEvent.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.CollageCameraOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.MaskOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraGLSV extends CameraGLSV {
    /**
     * Same object as the superclass's curOverlay, since both are set together in onSurfaceCreated;
     * it is kept with this type so the split setters can be called directly.
     */
    private CollageCameraOverlay curOverlay;
    private ILayout grid;
    /**
     * Texture unit offsets from GL_TEXTURE0 for each cell's captured image, filled in
     * onSurfaceCreated; entries it does not set stay 0.
     */
    private int[] textIds = new int[20];
    /**
     * GL texture names of captured cells, indexed by cell number.
     */
    private int[] textureIds = new int[20];
    /**
     * Zero-based cell to be shot next; cells below it already hold a captured bitmap.
     */
    private int curIndex = 0;
    /**
     * Cell that computeFillRatio reads; drawFrame sets it before each call, and setOperation's
     * task reuses whatever value it was left at.
     */
    private int curRenderIndex;
    /**
     * Bitmaps of the cells captured so far, in shot order.
     */
    private List bitmaps = new ArrayList();
    protected BackgroundOverlay surfaceBgOverlay;
    protected MaskOverlay maskOverlay;
    /**
     * Background patterns, chosen by index in updateBackground.
     */
    protected List patterns = HelperUtils.loadPatterns(0);
    /**
     * Corner radius as a fraction of the surface width; drawFrame rescales it to each cell's
     * width.
     */
    protected float borderRadius = CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);

    public CollageCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Rebinds each captured cell's texture to its unit. The counter moves only on non-null
     * entries, so the k-th non-null bitmap gets the unit and texture of slot k.
     */
    private synchronized void bindTextures() {
        int i = 0;
        for (Iterator iterator = this.bitmaps.iterator(); iterator.hasNext(); ) {
            if (iterator.next() != null) {
                GLES20.glActiveTexture(this.textIds[i] + GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[i]);
                i++;
            }
        }
    }

    /**
     * Recycles the captured bitmaps and empties the list; the GL textures made from them stay in
     * place.
     */
    private synchronized void releaseBitmaps() {
        for (Iterator iterator = this.bitmaps.iterator(); iterator.hasNext(); ) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.bitmaps.clear();
    }

    /**
     * For any cell but the last, it reads that cell's region using the same four values drawFrame
     * passes to glViewport, loads it as the cell's texture, and notifies the listener with null.
     * For the last cell it reads the whole view and passes it on. Example with 4 cells: calls at
     * curIndex 0, 1 and 2 store a cell and advance, while the call at 3 delivers the result,
     * releases the bitmaps, and leaves curIndex at 3 until resetIndex.
     */
    protected synchronized void captureImage() {
        if (this.requestToCapture) {
            Bitmap result;
            if (this.curIndex != this.grid.getPartCount() - 1) {
                RectF rect = this.grid.getViewPort(this.curIndex);
                result = createBitmapFromGLSurface((int) (rect.left * this.surWidth), (int) (rect.top * this.surHeight), (int) (rect.right * this.surWidth), (int) (rect.bottom * this.surHeight));
                // Frees any texture left in this slot by an earlier shot before loading the new
                // one.
                GLES20.glDeleteTextures(1, this.textureIds, this.curIndex);
                this.textureIds[this.curIndex] = OpenGLUtils.loadTexture(this.textIds[this.curIndex] + GLES20.GL_TEXTURE0, result);
                this.bitmaps.add(result);
                this.requestToCapture = false;
                this.listener.onImageReady(null);
                this.curIndex++;
                return;
            }
            result = createBitmapFromGLSurface(0, 0, getWidth(), getHeight());
            this.requestToCapture = false;
            this.listener.onImageReady(result);
            releaseBitmaps();
        }
    }

    // Crops the camera frame so it matches the aspect ratio of the cell being rendered.
    protected void computeFillRatio() {
        // An index past the layout's count leaves fW, fH, sX and sY at their previous values.
        if (this.curRenderIndex < this.grid.getPartCount()) {
            RectF rect = this.grid.getViewPort(this.curRenderIndex);
            // rect.right and rect.bottom serve as the cell's width and height fractions, not as
            // edges.
            float screenWidth = this.surWidth * rect.right;
            float screenHeight = this.surHeight * rect.bottom;
            float viewWidth;
            float viewHeight;
            // Keeps the full camera extent on one axis and trims the other to the cell's aspect
            // ratio. Example: with a 500x1000 camera and a 600x900 cell, the cell is taller than
            // wide and 1.5 < 2, so viewWidth = 500 and viewHeight = 900*500/600 = 750, giving fW =
            // 1, fH = 0.75, sX = 0 and sY = 0.125.
            if (screenHeight >= screenWidth) {
                if (screenHeight / screenWidth >= this.camHeight / this.camWidth) {
                    viewHeight = this.camHeight;
                    viewWidth = screenWidth * viewHeight / screenHeight;
                } else {
                    viewWidth = this.camWidth;
                    viewHeight = screenHeight * viewWidth / screenWidth;
                }
            } else if (!(screenWidth / screenHeight >= this.camWidth / this.camHeight)) {
                viewHeight = this.camHeight;
                viewWidth = screenWidth * viewHeight / screenHeight;
            } else {
                viewWidth = this.camWidth;
                viewHeight = screenHeight * viewWidth / screenWidth;
            }
            // fW and fH are the kept fraction of the camera frame on each axis; sX and sY center
            // that window.
            this.fW = viewWidth / this.camWidth;
            this.fH = viewHeight / this.camHeight;
            this.sX = (1.0f - this.fW) / 2.0f;
            this.sY = (1.0f - this.fH) / 2.0f;
        }
    }

    public void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.surface.updateTexImage();
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
        this.surfaceBgOverlay.draw();
        // Every cell is drawn each frame: cells already shot, the current one and cells still to
        // come.
        for (int i = 0; i < this.grid.getPartCount(); i++) {
            RectF rect = this.grid.getViewPort(i);
            this.curRenderIndex = i;
            computeFillRatio();
            this.curOverlay.setSX(this.sX);
            this.curOverlay.setSY(this.sY);
            this.curOverlay.setFW(this.fW);
            this.curOverlay.setFH(this.fH);
            // Negative for cells already shot, 0 for the cell being shot, positive for later
            // cells.
            this.curOverlay.setSplitMode(i - this.curIndex);
            this.curOverlay.setInputImageTextureSplit(this.textIds[i]);
            float w = rect.right * this.surWidth;
            float h = rect.bottom * this.surHeight;
            GLES20.glViewport((int) (rect.left * this.surWidth), (int) (rect.top * this.surHeight), (int) w, (int) h);
            this.curOverlay.draw();
            // Shrinks the mask along the longer side so its corners stay round in a non-square
            // cell; for example, a 540x270 cell gives (0.5, 1).
            if (w > h) {
                this.maskOverlay.setWH(h / w, 1.0f);
            } else {
                this.maskOverlay.setWH(1.0f, w / h);
            }
            // Converts the radius from surface-width units to this cell's width, e.g. 0.02 * 1080
            // / 540 = 0.04.
            this.maskOverlay.setRadius((this.borderRadius * this.surWidth) / w);
            this.maskOverlay.draw();
        }
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public String getCurIndexLabel() {
        // For example, curIndex 1 in a 4-cell layout gives " 2/4".
        return " " + (this.curIndex + 1) + "/" + this.grid.getPartCount();
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.surfaceBgOverlay = new BackgroundOverlay();
        this.maskOverlay = new MaskOverlay();
        // the GL context is new: the textures of the cells shot before went with the old one
        this.textureIds = new int[20];
        // The new overlay goes into both this field and the superclass's before
        // super.onSurfaceCreated runs.
        this.curOverlay = (CollageCameraOverlay) (super.curOverlay = new CollageCameraOverlay());
        super.onSurfaceCreated(gl, config);
        // Cell images use units 2 to 7 (six cells) when maxNumOfText is at most 8, and otherwise
        // units 7 to 17 (eleven cells).
        if (this.maxNumOfText <= 8) {
            this.textIds[0] = 2;
            this.textIds[1] = 3;
            this.textIds[2] = 4;
            this.textIds[3] = 5;
            this.textIds[4] = 6;
            this.textIds[5] = 7;
            return;
        }
        this.textIds[0] = 7;
        this.textIds[1] = 8;
        this.textIds[2] = 9;
        this.textIds[3] = 10;
        this.textIds[4] = 11;
        this.textIds[5] = 12;
        this.textIds[6] = 13;
        this.textIds[7] = 14;
        this.textIds[8] = 15;
        this.textIds[9] = 16;
        this.textIds[10] = 17;
    }

    public void resetIndex() {
        this.curIndex = 0;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    /**
     * ops[1] is taken as the layout. A different layout drops the captured bitmaps, restarts at
     * cell 0 and applies the border width; the overlay update, the fill ratio and the texture
     * rebinding then run on the GL thread.
     */
    public void setOperation(final IOperation[] ops) {
        if (ops != null && this.grid != ops[1]) {
            releaseBitmaps();
            this.curIndex = 0;
            this.grid = (ILayout) ops[1];
            updateBorderWidth();
        }
        if (this.curOverlay != null) {
            queueEvent(new Runnable() {
                public void run() {
                    CollageCameraGLSV.this.curOverlay.setOperations(ops);
                    CollageCameraGLSV.this.computeFillRatio();
                    CollageCameraGLSV.this.bindTextures();
                }
            });
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Utils.printLog("CameraGLSV", "surfaceDestroyed Start");
        // Bitmaps are recycled before the superclass tears the surface down.
        releaseBitmaps();
        super.surfaceDestroyed(holder);
        Utils.printLog("CameraGLSV", "surfaceDestroyed End");
    }

    public void updateBackground(final int color) {
        if (this.surfaceBgOverlay != null) {
            // The top byte picks the kind. 0 is a solid colour, passed whole to both the
            // background and the mask. 1 uses the low 24 bits as a pattern index on the GL thread,
            // so 0x01000003 selects pattern 3. Any other value does nothing.
            int categoryType = (color >> 24) & 0xFF;
            if (categoryType == 0) {
                this.surfaceBgOverlay.setColor(color);
                this.maskOverlay.setColor(color);
                requestRender();
            } else if (categoryType == 1) {
                queueEvent(new Runnable() {
                    public void run() {
                        CollageCameraGLSV.this.surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) CollageCameraGLSV.this.patterns.get(color & 0xFFFFFF)});
                        CollageCameraGLSV.this.maskOverlay.setOperations(new IOperation[]{(IOperation) CollageCameraGLSV.this.patterns.get(color & 0xFFFFFF)});
                        CollageCameraGLSV.this.requestRender();
                    }
                });
            }
        }
    }

    public void updateBorderWidth() {
        // Reads the border width preference, default 0.02, then has the layout update its parts
        // with it.
        this.grid.setBorderWidth(CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f));
        this.grid.updateParts();
    }
}
