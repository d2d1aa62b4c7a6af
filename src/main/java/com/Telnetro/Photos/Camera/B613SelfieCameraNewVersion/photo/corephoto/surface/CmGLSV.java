package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The base of the editors' and cameras' GL views: it is its own renderer (subclasses call
 * setRenderer), draws the frame, the stickers and the texts, and when a capture was requested
 * reads the surface back into a bitmap for the listener, in the same frame.
 */
public abstract class CmGLSV extends GLSurfaceView implements GLSurfaceView.Renderer {

    protected GLSVListener listener;
    protected float surWidth, surHeight;
    protected boolean requestToCapture;
    /** The number of texture units a fragment shader may use. */
    protected int maxNumOfText;
    /** The widest texture the GL allows. */
    protected int maxTextSize;
    protected OpenGLOverlay curOverlay;
    protected float splitV;
    private boolean viewReady;

    public CmGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] params = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params, 0);
        maxNumOfText = params[0];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params, 0);
        maxTextSize = params[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surWidth = width;
        surHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        drawFrame();
        drawStickers();
        drawTexts();
        captureImage();
    }

    protected abstract void drawFrame();

    protected void drawStickers() {
    }

    protected void drawTexts() {
    }

    protected void captureImage() {
        if (requestToCapture) {
            Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);
            requestToCapture = false;
            listener.onImageReady(bitmap);
        }
    }

    /** Reads that part of the surface: GL's rows run bottom up and its bytes are RGBA. */
    protected Bitmap createBitmapFromGLSurface(int x, int y, int width, int height) {
        int[] source = new int[width * height];
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, IntBuffer.wrap(source));
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = source[row * width + col];
                pixels[(height - row - 1) * width + col] = (pixel & 0xff00ff00) | ((pixel << 16) & 0x00ff0000) | ((pixel >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The size is known: the listener may now size the view. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!viewReady && w > 0 && h > 0 && listener != null) {
            viewReady = true;
            listener.onViewReady();
        }
    }

    /** The next frame is read back and handed to the listener. */
    public void requestToCapture() {
        requestToCapture = true;
        requestRender();
    }

    public int getMaxNumOfText() {
        return maxNumOfText;
    }

    public float getSplitV() {
        return splitV;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    /**
     * Whether the view is meant to be square, as its layout asks until a resolution is chosen:
     * other sizes are passing ones and aren't drawn at.
     */
    public boolean isSquare() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params == null || params.width == params.height;
    }

    public abstract void setOperation(IOperation[] ops);
}
