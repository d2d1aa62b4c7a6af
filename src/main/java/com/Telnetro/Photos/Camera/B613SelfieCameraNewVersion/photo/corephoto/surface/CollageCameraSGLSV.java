/*
 * Renders the live camera into free-form collage shapes by masking with the stencil buffer, and
 * shoots the shapes one at a time. setCollage draws the shapes' paths into an alpha-only bitmap
 * the size of the surface, and the stencil overlay loads that bitmap. Each frame, drawFrame first
 * writes each part's number into the stencil buffer, then draws the camera overlay once per part,
 * limited to the pixels that hold that number. captureImage stores each shot as a full-surface
 * texture on the part's unit and delivers the whole surface on the last part. Parts are counted
 * from 1 throughout.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.CollageCameraSOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.StencilOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraSGLSV extends CameraGLSV {
    protected static final String TAG = "CollageSCameraGLSV";
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    private ICurve curCurve;
    /**
     * One-based number of the part being shot; it starts at 1 and resetIndex restores it.
     */
    protected int curIndex;
    /**
     * Copy of the mask pixels, one byte per pixel.
     */
    private ByteBuffer bitmapBuffer;
    /**
     * Number of parts drawFrame loops over, set on the GL thread at the end of setCollage's task;
     * it stays 0 until then, so no part is drawn.
     */
    private int partCount;
    protected StencilOverlay stencilOverlay;
    protected BackgroundOverlay surfaceBgOverlay;
    private List bitmaps;
    /**
     * Border width read from preferences, default 0.02, and handed to the curve.
     */
    protected float borderWidth;
    /**
     * Unit offset for part 1's captured image; part i uses startTextureId + i - 1.
     */
    protected int startTextureId;
    /**
     * Unit offset for the mask texture handed to the stencil overlay.
     */
    protected int stencilTextureId;
    private int[] textureIds;

    public CollageCameraSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        this.patterns = HelperUtils.loadPatterns(0);
        this.textureIds = new int[20];
        this.bitmaps = new ArrayList();
        this.curIndex = 1;
    }

    /**
     * Rebinds captured textures to consecutive units from startTextureId; only non-null bitmaps
     * advance the counter.
     */
    private synchronized void bindTextures() {
        int i = 0;
        for (Iterator iterator = this.bitmaps.iterator(); iterator.hasNext(); ) {
            if (iterator.next() != null) {
                GLES20.glActiveTexture((this.startTextureId + GLES20.GL_TEXTURE0) + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[i]);
                i++;
            }
        }
    }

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
     * Every shot reads the full surface, since a part is not a rectangle. For part n below the
     * count, the image goes into texture slot n - 1 on unit startTextureId + n - 1 and the
     * listener gets null. At the last part the whole view goes to the listener and the stored
     * bitmaps are released.
     */
    protected synchronized void captureImage() {
        if (this.requestToCapture) {
            Bitmap result;
            if (this.curIndex != this.curCurve.getPartCount()) {
                result = createBitmapFromGLSurface(0, 0, (int) this.surWidth, (int) this.surHeight);
                GLES20.glDeleteTextures(1, this.textureIds, this.curIndex - 1);
                this.textureIds[this.curIndex - 1] = OpenGLUtils.loadTexture((this.startTextureId + GLES20.GL_TEXTURE0) + (this.curIndex - 1), result);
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

    public void drawFrame() {
        this.surface.updateTexImage();
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.surfaceBgOverlay.draw();
        // The stencil is cleared to 0 each frame, so pixels outside every part keep 0 and fail
        // every later equality test.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // Colour and depth writes are off, so the mask passes change only the stencil buffer.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Write each part's index into the stencil buffer.
        for (int i = 1; i <= this.partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // The part number reaches the stencil overlay as i / 256, so part 3 becomes
            // 0.01171875.
            this.stencilOverlay.setIValue(i / 256.0f);
            this.stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        // Draw each part only where the stencil matches its index.
        for (int i = 1; i <= this.partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            computeFillRatio();
            this.curOverlay.setSX(this.sX);
            this.curOverlay.setSY(this.sY);
            this.curOverlay.setFW(this.fW);
            this.curOverlay.setFH(this.fH);
            ((CollageCameraSOverlay) this.curOverlay).setSplitMode(i - this.curIndex);
            ((CollageCameraSOverlay) this.curOverlay).setInputImageTextureSplit(this.startTextureId + i - 1);
            this.curOverlay.draw();
        }
        // Stencil testing is switched off so that drawing outside this method is not masked.
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] params = new int[1];
        // Asks how many texture units a fragment shader may use. Above 8, part images start at
        // unit 7, otherwise at unit 2, and the mask is always on unit 1.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params, 0);
        this.maxNumOfText = params[0];
        if (this.maxNumOfText > 8) {
            this.startTextureId = 7;
            this.stencilTextureId = 1;
        } else {
            this.startTextureId = 2;
            this.stencilTextureId = 1;
        }
        this.stencilOverlay = new StencilOverlay(this.stencilTextureId);
        this.surfaceBgOverlay = new BackgroundOverlay();
        this.curOverlay = new CollageCameraSOverlay();
        // the GL context is new: the textures of the cells shot before went with the old one
        this.textureIds = new int[20];
        // Sets GL state for compositing: back faces culled, no depth test, and source-alpha
        // blending.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onSurfaceCreated(gl, config);
    }

    public void resetIndex() {
        this.curIndex = 1;
    }

    /**
     * Stores the curve and drops captured bitmaps at once. The mask is built later on the GL
     * thread from the surface size at that moment: the curve gets the border width, lays out its
     * paths, and draws them into an ALPHA_8 bitmap that the stencil overlay uploads.
     */
    public void setCollage(final ICurve collage) {
        this.curCurve = collage;
        releaseBitmaps();
        this.borderWidth = CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageCameraSGLSV.this.surWidth;
                int height = (int) CollageCameraSGLSV.this.surHeight;
                CollageCameraSGLSV.this.collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                CollageCameraSGLSV.this.collageBitmap.setHasAlpha(true);
                CollageCameraSGLSV.this.collageCanvas = new Canvas(CollageCameraSGLSV.this.collageBitmap);
                collage.setBorderWidth(CollageCameraSGLSV.this.borderWidth);
                collage.initPaths(width, height);
                collage.drawPaths(CollageCameraSGLSV.this.collageCanvas);
                CollageCameraSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageCameraSGLSV.this.stencilOverlay.updateBitmap(CollageCameraSGLSV.this.collageBitmap);
                CollageCameraSGLSV.this.stencilOverlay.load();
                // ALPHA_8 uses one byte per pixel, so width * height bytes hold the copy;
                // 1080x1920 needs 2073600.
                CollageCameraSGLSV.this.bitmapBuffer = ByteBuffer.allocate(width * height);
                CollageCameraSGLSV.this.collageBitmap.copyPixelsToBuffer(CollageCameraSGLSV.this.bitmapBuffer);
                CollageCameraSGLSV.this.partCount = collage.getPartCount();
            }
        });
    }

    /**
     * Passes new operations to the camera overlay and rebinds the captured textures, both on the
     * GL thread; nothing is queued until the overlay exists.
     */
    public void setOperation(final IOperation[] ops) {
        if (this.curOverlay != null) {
            queueEvent(new Runnable() {
                public void run() {
                    CollageCameraSGLSV.this.curOverlay.setOperations(ops);
                    CollageCameraSGLSV.this.bindTextures();
                }
            });
        }
    }

    public void updateBackground(final int color) {
        // The top byte 0 marks a solid colour, applied only to the background here. 1 takes the
        // low 24 bits as a pattern index on the GL thread, and other kinds are ignored.
        int categoryType = (color >> 24) & 0xFF;
        if (categoryType == 0) {
            this.surfaceBgOverlay.setColor(color);
            requestRender();
        } else if (categoryType == 1) {
            queueEvent(new Runnable() {
                public void run() {
                    CollageCameraSGLSV.this.surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) CollageCameraSGLSV.this.patterns.get(color & 0xFFFFFF)});
                    CollageCameraSGLSV.this.requestRender();
                }
            });
        }
    }

    /**
     * Re-reads the border width, redraws the current curve's paths into the existing mask bitmap
     * without calling initPaths again, and reloads the mask. It relies on setCollage having
     * created the canvas and the curve.
     */
    public void updateBorderWidth() {
        this.borderWidth = CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageCameraSGLSV.this.surWidth;
                int height = (int) CollageCameraSGLSV.this.surHeight;
                CollageCameraSGLSV.this.curCurve.setBorderWidth(CollageCameraSGLSV.this.borderWidth);
                CollageCameraSGLSV.this.curCurve.drawPaths(CollageCameraSGLSV.this.collageCanvas);
                CollageCameraSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageCameraSGLSV.this.stencilOverlay.updateBitmap(CollageCameraSGLSV.this.collageBitmap);
                CollageCameraSGLSV.this.stencilOverlay.load();
                CollageCameraSGLSV.this.requestRender();
            }
        });
    }
}
