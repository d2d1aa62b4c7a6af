/*
 * Renders one of two blending shaders. Built with no arguments, it draws the external camera
 * texture, choosing front or back coordinate snippets by camera id and sending deltaV and deltaH.
 * Built with image and resource ids, it works on two photo files: load reads both with the display
 * size, uploads them to texture units 0 and 7, and gives each a centered fill window. updateParams
 * then sends those windows together with splitV and blurV. In that mode, setImagePaths and the
 * display size must be set before load, and load must run before drawing.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLUtils;

public class BlenderOverlay extends OpenGLOverlay {
    /**
     * Both snippets swap axes, taking coordY from s and coordX from t, which turns the frame a
     * quarter turn; the front version also flips coordX by subtracting from 1.0. diffH and diffV
     * shift the lookup.
     */
    private static final String SHADER_PART_FOR_BACK_CAMERA = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat coordX= sY+ (textureCoordinate.t+diffV)*fH;\n";
    private static final String SHADER_PART_FOR_FRONT_CAMERA = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n";
    private static final String TAG = "BlenderOverlay";
    /**
     * Camera template for an external OES texture. It declares kernel and channelR at file scope,
     * so code pasted into the placeholders, such as Shape's snippet that writes channelR, can
     * reach them.
     */
    private static String SHADER_CAMERA_FRAG_TEMPLATE = ("#extension GL_OES_EGL_image_external : require\n precision highp float;\n precision highp int;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n const highp float C=0.00390625; //1/256 \n uniform highp float deltaV;\n uniform highp float deltaH;\n float kernel[5];\n float channelR;\n" + 
            OpenGLESConstants.HEADERS + 
            OpenGLESConstants.SHADER_HEAD_PLACER + 
            OpenGLESConstants.SHADER_PART_METHOD_BLUR + 
            "void main() { \n" + 
            OpenGLESConstants.SHADER_PART_PLACER + 
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + 
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + 
            OpenGLESConstants.SHADER_BODY_PLACER + 
            " gl_FragColor= vec4(texel, alpha); \n}\n");
    /**
     * Edit template: each photo is read through its own window. For example, sampleCoord1 {0.25,
     * 0, 0.5, 1} maps s from 0 to 1 onto s1 from 0.25 to 0.75. blurPixel returns texel unchanged,
     * and output alpha is fixed at 1.0.
     */
    private static String SHADER_EDIT_FRAG_TEMPLATE = ("precision mediump float;\n varying vec2 textureCoordinate;\n " + 
            "uniform sampler2D inputImageTexture;\n uniform float splitV;\n uniform float blurV;\n uniform vec4 sampleCoord1;\n uniform vec4 sampleCoord2;\n" + 
            OpenGLESConstants.HEADERS + 
            OpenGLESConstants.SHADER_HEAD_PLACER + 
            " vec3 blurPixel(){" + 
            "return texel;}\n" + 
            "void main() { \n" + 
            "float s=textureCoordinate.x;\nfloat t=textureCoordinate.y;\n" + 
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\nfloat t1=sampleCoord1.y + t*sampleCoord1.w;\n" + 
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\nfloat t2=sampleCoord2.y + t*sampleCoord2.w;\n" + 
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" + 
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" + 
            OpenGLESConstants.SHADER_BODY_PLACER + 
            " gl_FragColor= vec4(texel, 1.0); \n}\n");
    private float blurV;
    private float deltaH;
    private float deltaV;
    private String image1Path;
    private String image2Path;
    private boolean isCamera;
    /**
     * The default windows {0, 0, 1, 1} cover the whole texture, and they stay in use for any photo
     * that load fails to read.
     */
    private float[] sampleCoord1 = {0.0f, 0.0f, 1.0f, 1.0f};
    private float[] sampleCoord2 = {0.0f, 0.0f, 1.0f, 1.0f};
    private float splitV;

    public BlenderOverlay(int imgSrc, int resId) {
        super(null, imgSrc, resId, 0);
        this.isCamera = false;
        this.enableTranslate = false;
        this.enableRotate = false;
        this.enableScale = false;
    }

    public BlenderOverlay() {
        super("", 2, 0, 0);
        this.isCamera = true;
        this.enableTranslate = false;
        this.enableRotate = false;
        this.enableScale = false;
    }

    /**
     * Empty override, so this class does nothing here; its sampling windows come from
     * computeFillRatio during load.
     */
    @Override
    protected void computeRatio() {
    }

    // Returns {sX, sY, fW, fH}: the centered sample window that fills the display with the image
    private float[] computeFillRatio(float width, float height) {
        float fillWidth;
        float fillHeight;
        // Example: a portrait display of 1080x1920 and a 1000x1000 photo. Since 1.78 >= 1,
        // fillWidth = 1080*1000/1920 = 562.5 and fillHeight = 1000. That gives fW 0.5625, fH 1, sX
        // 0.21875 and sY 0, cropping equal strips from left and right.
        if (this.displayHeight >= this.displayWidth) {
            if ((this.displayHeight / this.displayWidth) >= (height / width)) {
                fillWidth = (this.displayWidth * height) / this.displayHeight;
                fillHeight = height;
            } else {
                fillHeight = (this.displayHeight * width) / this.displayWidth;
                fillWidth = width;
            }
        } else if (!((this.displayWidth / this.displayHeight) >= (width / height))) {
            fillWidth = (this.displayWidth * height) / this.displayHeight;
            fillHeight = height;
        } else {
            fillHeight = (this.displayHeight * width) / this.displayWidth;
            fillWidth = width;
        }
        float fW = fillWidth / width;
        float fH = fillHeight / height;
        float sX = (1.0f - fW) / 2.0f;
        float sY = (1.0f - fH) / 2.0f;
        Utils.printLog(TAG, "sX:" + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
        return new float[]{sX, sY, fW, fH};
    }

    @Override
    protected String getFragmentShader() {
        if (!this.isCamera) {
            return SHADER_EDIT_FRAG_TEMPLATE;
        }
        String template = SHADER_CAMERA_FRAG_TEMPLATE;
        // Camera id 1 takes the front snippets and any other id takes the back ones. The shared
        // snippet fills SHADER_PART_PLACER, and this class's own snippet fills
        // SHADER_PART_PLACER2.
        if (CfManager.getInstance().getCameraId() == 1) {
            return template.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA).replace(OpenGLESConstants.SHADER_PART_PLACER2, SHADER_PART_FOR_FRONT_CAMERA);
        }
        return template.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA).replace(OpenGLESConstants.SHADER_PART_PLACER2, SHADER_PART_FOR_BACK_CAMERA);
    }

    public void load() {
        // Does nothing in camera mode and needs a current GL context. Each bitmap's size is read
        // before it is recycled. A null bitmap leaves that texture unit and its window as they
        // were.
        if (!this.isCamera) {
            Bitmap bitmap = AppUtils.readFileBitmap(this.image1Path, (int) this.displayWidth, (int) this.displayHeight);
            if (bitmap != null) {
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap);
                this.sampleCoord1 = computeFillRatio(bitmap.getWidth(), bitmap.getHeight());
                bitmap.recycle();
            }
            Bitmap bitmap2 = AppUtils.readFileBitmap(this.image2Path, (int) this.displayWidth, (int) this.displayHeight);
            if (bitmap2 != null) {
                this.sampleCoord2 = computeFillRatio(bitmap2.getWidth(), bitmap2.getHeight());
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE7, bitmap2);
                bitmap2.recycle();
            }
            initPos();
        }
    }

    /**
     * These setters only store values, and updateParams sends them. blurV and splitV are sent only
     * in photo mode, and deltaH and deltaV only in camera mode.
     */
    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    public void setDeltaH(float deltaH) {
        this.deltaH = deltaH;
    }

    public void setDeltaV(float deltaV) {
        this.deltaV = deltaV;
    }

    public void setImagePaths(String image1Path, String image2Path) {
        this.image1Path = image1Path;
        this.image2Path = image2Path;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        // Camera mode sends only the two offsets and stops, since the camera shader declares none
        // of the edit uniforms.
        if (this.isCamera) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "deltaV"), this.deltaV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "deltaH"), this.deltaH);
            return;
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "splitV"), this.splitV);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "blurV"), this.blurV);
        // the second photo lies on unit 7
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mProgram, "inputImageTexture7"), 7);
        // Each window goes to the shader as a vec4 in the order {sX, sY, fW, fH}, matching s1 = x
        // + s*z and t1 = y + t*w in the edit shader.
        int coord1Location = GLES20.glGetUniformLocation(this.mProgram, "sampleCoord1");
        GLES20.glUniform4f(coord1Location, this.sampleCoord1[0], this.sampleCoord1[1], this.sampleCoord1[2], this.sampleCoord1[3]);
        int coord2Location = GLES20.glGetUniformLocation(this.mProgram, "sampleCoord2");
        GLES20.glUniform4f(coord2Location, this.sampleCoord2[0], this.sampleCoord2[1], this.sampleCoord2[2], this.sampleCoord2[3]);
    }
}
