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
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
    protected static final String TAG = "CollageSGLSV";
    private ByteBuffer bitmapBuffer;
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    private ICurve curCurve;
    private int partCount;
    protected BackgroundOverlay photoBgOverlay;
    protected StencilOverlay stencilOverlay;
    protected int stencilTextureId;
    protected float borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02F);
    protected int curIndex;

    public CollageEditorSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        this.patterns = HelperUtils.loadPatterns(0);
        this.curIndex = -1;
    }

    private void drawBorderMark() {
        queueEvent(new Runnable() {
            public void run() {
                int i = (int) CollageEditorSGLSV.this.surWidth;
                int i2 = (int) CollageEditorSGLSV.this.surHeight;
                Utils.printLog(TAG, "drawBorderMark-> width:" + i + " height:" + i2);
                CollageEditorSGLSV.this.curCurve.drawPaths(CollageEditorSGLSV.this.collageCanvas);
                if (CollageEditorSGLSV.this.curIndex != -1) {
                    CollageEditorSGLSV.this.curCurve.drawBorder(CollageEditorSGLSV.this.collageCanvas, CollageEditorSGLSV.this.curIndex);
                }
                CollageEditorSGLSV.this.stencilOverlay.updateWH(i, i2);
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
                        PartSOverlay partSOverlay = new PartSOverlay(path, (int) CollageEditorSGLSV.this.surWidth, (int) CollageEditorSGLSV.this.surHeight, CollageEditorSGLSV.this.startTextureId + i);
                        CollageEditorSGLSV.this.overlays.add(partSOverlay);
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
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Write each part's index into the stencil buffer, then mask each part's overlay with it
        for (int i = 1; i <= this.partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            this.stencilOverlay.setIValue(((float) i) * 1.0f * 0.00390625f);
            this.stencilOverlay.draw();
        }
        if (this.curIndex != -1 && !this.requestToCapture) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            this.stencilOverlay.setIValue(0.00390625f * ((float) 10) * 1.0f);
            this.stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        this.photoBgOverlay.setColor(Color.GRAY);
        for (int i2 = 1; i2 <= this.partCount; i2++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i2, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            this.photoBgOverlay.draw();
            int i3 = i2 - 1;
            if (i3 < this.overlays.size()) {
                PartSOverlay partSOverlay = (PartSOverlay) this.overlays.get(i3);
                this.photoBgOverlay.setColor(partSOverlay.getBgColor());
                this.photoBgOverlay.draw();
                if (partSOverlay.getImagePath() != null) {
                    partSOverlay.draw();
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

    public void fillImageForEmptyOverlays(final String[] strArr) {
        queueEvent(new Runnable() {
            public void run() {
                int i = 0;
                for (Overlay overlay : (List<Overlay>) CollageEditorSGLSV.this.overlays) {
                    if (overlay.getImagePath() == null && i < strArr.length) {
                        overlay.setImagePath(strArr[i]);
                        overlay.load();
                        i++;
                    }
                }
            }
        });
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo pointInfo) {
        Overlay draggableObjectAtPoint = this.textManager.getDraggableObjectAtPoint(pointInfo);
        if (draggableObjectAtPoint == null && this.stickerManager != null) {
            draggableObjectAtPoint = this.stickerManager.getDraggableObjectAtPoint(pointInfo);
        }
        if (draggableObjectAtPoint != null) {
            if (this.curIndex != -1) {
                this.curIndex = -1;
                drawBorderMark();
            }
        } else if (this.bitmapBuffer != null) {
            // The stencil bitmap holds one byte per pixel: the 1-based part index
            int intValue = (this.bitmapBuffer.get(((int) pointInfo.getX()) + (((int) pointInfo.getY()) * ((int) this.surWidth))) & 0xff) - 1;
            if (intValue < 0 || intValue >= this.overlays.size()) {
                if (this.curIndex != -1) {
                    this.curIndex = -1;
                    drawBorderMark();
                }
            } else {
                draggableObjectAtPoint = (Overlay) this.overlays.get(intValue);
                if (this.curIndex != intValue) {
                    this.curIndex = intValue;
                    drawBorderMark();
                }
            }
        }
        if (draggableObjectAtPoint != this.selectedOverlay) {
            this.selectedOverlay = draggableObjectAtPoint;
            if (this.selectedOverlay instanceof PartSOverlay) {
                ((PartSOverlay) this.selectedOverlay).setCurIndex(this.curIndex);
            }
            this.listener.onOverlaySelect(this.selectedOverlay);
            requestRender();
        }
        return draggableObjectAtPoint;
    }

    public int getNumOfEmptyOverlays() {
        int i = 0;
        for (Overlay imagePath : (List<Overlay>) this.overlays) {
            if (imagePath.getImagePath() == null) {
                i++;
            }
        }
        return i;
    }

    public boolean isScreenEmpty() {
        return getNumOfEmptyOverlays() == this.overlays.size();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        int[] iArr = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, iArr, 0);
        this.maxNumOfText = iArr[0];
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
        super.onSurfaceCreated(gl10, eGLConfig);
    }

    public void setCollage(final ICurve iCurve) {
        this.curCurve = iCurve;
        queueEvent(new Runnable() {
            public void run() {
                int i = (int) CollageEditorSGLSV.this.surWidth;
                int i2 = (int) CollageEditorSGLSV.this.surHeight;
                CollageEditorSGLSV.this.collageBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ALPHA_8);
                CollageEditorSGLSV.this.collageBitmap.setHasAlpha(true);
                CollageEditorSGLSV.this.collageCanvas = new Canvas(CollageEditorSGLSV.this.collageBitmap);
                iCurve.setBorderWidth(CollageEditorSGLSV.this.borderWidth);
                iCurve.initPaths(i, i2);
                iCurve.drawPaths(CollageEditorSGLSV.this.collageCanvas);
                if (CollageEditorSGLSV.this.curIndex != -1) {
                    iCurve.drawBorder(CollageEditorSGLSV.this.collageCanvas, CollageEditorSGLSV.this.curIndex);
                }
                CollageEditorSGLSV.this.stencilOverlay.updateWH(i, i2);
                CollageEditorSGLSV.this.stencilOverlay.updateBitmap(CollageEditorSGLSV.this.collageBitmap);
                CollageEditorSGLSV.this.stencilOverlay.load();
                CollageEditorSGLSV.this.bitmapBuffer = ByteBuffer.allocate(i * i2);
                CollageEditorSGLSV.this.collageBitmap.copyPixelsToBuffer(CollageEditorSGLSV.this.bitmapBuffer);
                CollageEditorSGLSV.this.partCount = iCurve.getPartCount();
            }
        });
    }

    @Override
    public void swapOverlays(int i, int i2) {
        Collections.swap(this.overlays, i, i2);
    }

    public void updateBorderWidth(final float f) {
        this.borderWidth = f;
        queueEvent(new Runnable() {
            public void run() {
                int i = (int) CollageEditorSGLSV.this.surWidth;
                int i2 = (int) CollageEditorSGLSV.this.surHeight;
                CollageEditorSGLSV.this.curCurve.setBorderWidth(f);
                CollageEditorSGLSV.this.curCurve.drawPaths(CollageEditorSGLSV.this.collageCanvas);
                CollageEditorSGLSV.this.stencilOverlay.updateWH(i, i2);
                CollageEditorSGLSV.this.stencilOverlay.updateBitmap(CollageEditorSGLSV.this.collageBitmap);
                CollageEditorSGLSV.this.stencilOverlay.load();
                CollageEditorSGLSV.this.bitmapBuffer.rewind();
                CollageEditorSGLSV.this.collageBitmap.copyPixelsToBuffer(CollageEditorSGLSV.this.bitmapBuffer);
                CollageEditorSGLSV.this.requestRender();
            }
        });
    }

    public void updateCurrentOverlay(final File file) {
        queueEvent(new Runnable() {
            public void run() {
                if (CollageEditorSGLSV.this.curIndex >= 0 && CollageEditorSGLSV.this.curIndex < CollageEditorSGLSV.this.overlays.size()) {
                    Overlay overlay = (Overlay) CollageEditorSGLSV.this.overlays.get(CollageEditorSGLSV.this.curIndex);
                    if (overlay != null) {
                        overlay.setImagePath(file.getAbsolutePath());
                        overlay.load();
                    }
                }
            }
        });
    }
}
