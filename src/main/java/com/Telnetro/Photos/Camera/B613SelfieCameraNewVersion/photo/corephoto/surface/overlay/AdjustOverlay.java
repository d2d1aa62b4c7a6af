/*
 * Runs a fixed color-adjustment fragment shader over an image texture. Each pixel gets contrast,
 * saturation and brightness first, then color balance, then vignette. Callers set the seven values
 * with setParams, and updateParams pushes them to the GL program as uniforms. Translate, rotate
 * and scale are switched off in the constructor, so the overlay stays fixed in place.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay {
    /**
     * The sample position is sX + s*fW and sY + t*fH, so only that window of the texture is drawn.
     * Alpha is read from the source and passed through unchanged, and the three adjustment steps
     * run in this order after the body placeholder.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = ("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n" + 
            OpenGLESConstants.HEADERS + 
            OpenGLESConstants.SHADER_HEAD_PLACER + 
            " uniform float brightness; \n uniform float contrast;\n uniform float saturation;\n uniform float vignette;\n uniform float redShift;\n uniform float greenShift;\n uniform float blueShift;\n" + 
            OpenGLESConstants.SHADER_PART_METHOD_CSB + 
            OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE + 
            OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE + 
            "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n" + 
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + 
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + 
            OpenGLESConstants.SHADER_BODY_PLACER + 
            " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" + 
            " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" + 
            " texel = doVignette(texel, vignette); \n" + 
            " gl_FragColor= vec4(texel, alpha); \n}\n");
    private float blueShift = 0.0f;
    private float brightness = 1.0f;
    private float contrast = 1.0f;
    private float greenShift = 0.0f;
    private float redShift = 0.0f;
    private float saturation = 1.0f;
    private float vignette = 0.0f;

    public AdjustOverlay(String path, int imgSrc, int resId, int textureId) {
        super(path, imgSrc, resId, textureId);
        this.enableTranslate = false;
        this.enableRotate = false;
        this.enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    /**
     * Only stores the values; nothing reaches the GPU until the next updateParams call, which must
     * run while this overlay's program is in use.
     */
    public void setParams(float brightness, float contrast, float saturation, float vignette, float redShift, float greenShift, float blueShift) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.vignette = vignette;
        this.redShift = redShift;
        this.greenShift = greenShift;
        this.blueShift = blueShift;
    }

    @Override
    protected void updateParams() {
        // Base uniforms are set first. Each name below is then looked up again on every call, and
        // a name the compiled shader lacks gives location -1, which glUniform1f ignores.
        super.updateParams();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "brightness"), this.brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "contrast"), this.contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "saturation"), this.saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "vignette"), this.vignette);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "redShift"), this.redShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "greenShift"), this.greenShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "blueShift"), this.blueShift);
    }
}
