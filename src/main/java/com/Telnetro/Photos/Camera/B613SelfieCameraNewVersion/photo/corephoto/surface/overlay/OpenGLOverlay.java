package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An overlay drawn by a fragment shader composed from its template and its operations: the
 * operations' headers go to the head placer and their contents to the body placer, in the order
 * of the array. Each operation's textures are loaded on the units from its start id on, and read
 * as inputImageTexture&lt;unit&gt;. The program is built on the GL thread at the next draw.
 */
public class OpenGLOverlay extends Overlay {
    private static final String TAG = "OpenGLOverlay";

    /** Mode that fills the display with the image, cropped to the display's shape. */
    public static final int MODE_IMAGE = 1;

    private static final String SHADER_VERTEX = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n gl_Position = position;\n textureCoordinate = inputTextureCoordinate;\n}\n";

    public static final String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + OpenGLESConstants.HEADERS
            + OpenGLESConstants.SHADER_HEAD_PLACER
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + OpenGLESConstants.SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    /** Corners as (x, y) in the quad, y down, with their texture coordinates: BL, BR, TL, TR. */
    private static final float[] CORNERS = {-1, 1, 1, 1, -1, -1, 1, -1};

    protected int mProgram;
    protected float sX = 0, sY = 0, fW = 1, fH = 1;
    /** Set for overlays drawn into a frame buffer, whose picture is read back upside down. */
    protected boolean toFrameBuffer;
    /** Set when the picture changed: the next draw loads it again; the loads of the overlays that set it clear it. */
    protected boolean reloadNeeded;
    private int mode;
    private int textureHandle;
    private IOperation[] operations;
    private boolean programDirty = true;
    /** (unit, handle) of each operation texture. */
    private List<int[]> opTextures = new ArrayList<>();
    private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * @param imgSrc    0 a file, 1 an asset, 2 the camera's texture, -1 no image
     * @param textureId the unit the image is bound on
     */
    public OpenGLOverlay(String imagePath, int imgSrc, int resId, int textureId) {
        this(imagePath, imgSrc, 0, 0, textureId, MODE_IMAGE);
    }

    /**
     * @param mode MODE_IMAGE fills the display; any other mode shows the image at its own size
     */
    public OpenGLOverlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int textureId, int mode) {
        this.imagePath = imagePath;
        this.imgSrc = imgSrc;
        this.textureId = textureId;
        this.mode = mode;
        updateWH(displayWidth, displayHeight);
    }

    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    /** The GL context is new: the old handles are gone; build the program and textures again. */
    public void initOpenGL() {
        mProgram = 0;
        textureHandle = 0;
        opTextures.clear();
        programDirty = true;
    }

    public void setOperations(IOperation[] operations) {
        this.operations = operations;
        programDirty = true;
    }

    @Override
    public void load() {
        Bitmap bmp = null;
        if (imagePath != null && !"".equals(imagePath)) {
            if (imgSrc == 0) {
                bmp = AppUtils.readFileBitmap(imagePath, (int) displayWidth, (int) displayHeight);
            } else if (imgSrc == 1) {
                bmp = AppUtils.getInstance().readAssetBitmap(imagePath);
            }
        }
        if (bmp != null) {
            loadBitmap(bmp);
            bmp.recycle();
        }
        computeRatio();
        initPos();
    }

    /** Makes the bitmap this overlay's texture. */
    protected void loadBitmap(Bitmap bmp) {
        unload();
        imageWidth = bmp.getWidth();
        imageHeight = bmp.getHeight();
        textureHandle = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureId, bmp);
    }

    @Override
    public void unload() {
        if (textureHandle != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
            textureHandle = 0;
        }
    }

    @Override
    protected void computeRatio() {
        if (mode != MODE_IMAGE) {
            super.computeRatio();
            return;
        }
        if (imageWidth <= 0 || imageHeight <= 0 || displayWidth <= 0 || displayHeight <= 0) {
            return;
        }
        fW = fH = 1;
        if (imageWidth * displayHeight > displayWidth * imageHeight) {
            fW = displayWidth * imageHeight / (displayHeight * imageWidth);
        } else {
            fH = displayHeight * imageWidth / (displayWidth * imageHeight);
        }
        sX = (1 - fW) / 2;
        sY = (1 - fH) / 2;
    }

    @Override
    public void draw() {
        if (reloadNeeded) {
            load();
        }
        if (programDirty) {
            buildProgram();
        }
        GLES20.glUseProgram(mProgram);
        if (textureHandle != 0) {
            bindTexture(textureId, textureHandle);
        }
        for (int[] texture : opTextures) {
            bindTexture(texture[0], texture[1]);
        }
        updateParams();

        float w = displayWidth > 0 ? displayWidth : 2;
        float h = displayHeight > 0 ? displayHeight : 2;
        float halfW = widthRatio * scaleX * w / 2;
        float halfH = heightRatio * scaleY * h / 2;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        vertexBuffer.position(0);
        for (int i = 0; i < 4; i++) {
            // drawn upside down into a frame buffer, so the corners go in the other order to stay front-facing
            int k = toFrameBuffer ? (i + 2) % 4 : i;
            float x = CORNERS[2 * k] * halfW;
            float y = CORNERS[2 * k + 1] * halfH;
            float rx = x * cos - y * sin + centerX;
            float ry = x * sin + y * cos + centerY;
            vertexBuffer.put(rx / (w / 2)).put((toFrameBuffer ? ry : -ry) / (h / 2));
            vertexBuffer.put((CORNERS[2 * k] + 1) / 2).put((CORNERS[2 * k + 1] + 1) / 2);
        }
        vertexBuffer.position(0);
        int position = GLES20.glGetAttribLocation(mProgram, "position");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        vertexBuffer.position(2);
        int coordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
    }

    /** Sets the uniforms once the program is in use; subclasses add theirs after calling this. */
    protected void updateParams() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "sX"), sX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "sY"), sY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "fW"), fW);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "fH"), fH);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), textureId);
        for (int[] texture : opTextures) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture" + texture[0]), texture[0]);
        }
    }

    private static void bindTexture(int unit, int handle) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);
    }

    private void buildProgram() {
        StringBuilder header = new StringBuilder();
        StringBuilder body = new StringBuilder();
        for (int[] texture : opTextures) {
            GLES20.glDeleteTextures(1, new int[]{texture[1]}, 0);
        }
        opTextures.clear();
        if (operations != null) {
            for (IOperation op : operations) {
                if (op == null) {
                    continue;
                }
                if (op.getShaderHeader() != null) {
                    header.append(op.getShaderHeader());
                }
                if (op.getShaderContent() != null) {
                    body.append(op.getShaderContent());
                }
                String[] paths = op.getTexturePaths();
                for (int k = 0; paths != null && k < paths.length; k++) {
                    Bitmap bmp = AppUtils.getInstance().readAssetBitmap(paths[k]);
                    if (bmp != null) {
                        int unit = op.getStartTextId() + k;
                        opTextures.add(new int[]{unit, OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + unit, bmp)});
                        bmp.recycle();
                    }
                }
            }
        }
        String fragment = getFragmentShader()
                .replace(OpenGLESConstants.SHADER_HEAD_PLACER, header)
                .replace(OpenGLESConstants.SHADER_BODY_PLACER, body);
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
        }
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, compileShader(GLES20.GL_VERTEX_SHADER, SHADER_VERTEX));
        GLES20.glAttachShader(mProgram, compileShader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(mProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Utils.printLog(TAG, "link: " + GLES20.glGetProgramInfoLog(mProgram));
        }
        programDirty = false;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Utils.printLog(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
        }
        return shader;
    }

    public void setSX(float sX) {
        this.sX = sX;
    }

    public void setSY(float sY) {
        this.sY = sY;
    }

    public void setFW(float fW) {
        this.fW = fW;
    }

    public void setFH(float fH) {
        this.fH = fH;
    }
}
