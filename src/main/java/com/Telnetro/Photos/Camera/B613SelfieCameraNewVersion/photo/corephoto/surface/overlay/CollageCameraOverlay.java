/*
 * Draws the camera's external texture through its own template and passes two integers to the
 * shader: a sampler unit for inputImageTextureSplit and a split mode. The front or back coordinate
 * snippet is chosen from the camera id when the shader is built. Both integers are sent on every
 * updateParams call.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraOverlay extends OpenGLOverlay {
    /**
     * main itself reads neither inputImageTextureSplit nor splitMode; only code at the
     * placeholders could. A uniform the compiler drops has location -1, which glUniform1i ignores.
     */
    public static final String SHADER_CAMERA_FRAG_TEMPLATE = ("#extension GL_OES_EGL_image_external : require\n" + 
        " precision mediump float;\n" + 
        " varying vec2 textureCoordinate;\n" + 
        " uniform samplerExternalOES inputImageTexture;\n" + 
        " uniform sampler2D inputImageTextureSplit;\n" + 
        " uniform int splitMode;\n" + 
        OpenGLESConstants.HEADERS + 
        OpenGLESConstants.SHADER_HEAD_PLACER + 
        "void main() { \n" + 
        OpenGLESConstants.SHADER_PART_PLACER + 
        " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + 
        " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + 
        OpenGLESConstants.SHADER_BODY_PLACER + 
        "  gl_FragColor= vec4(texel, alpha); \n}\n");
    private int inputImageTextureSplit;
    private int splitMode;

    public CollageCameraOverlay() {
        super("", 2, 0, 0);
        this.enableTranslate = false;
        this.enableRotate = false;
        this.enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        String template = SHADER_CAMERA_FRAG_TEMPLATE;
        // Camera id 1 selects the front snippet, and any other id selects the back one.
        if (CfManager.getInstance().getCameraId() == 1) {
            return template.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
        }
        return template.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
    }

    public int getInputImageTextureSplit() {
        return this.inputImageTextureSplit;
    }

    public int getSplitMode() {
        return this.splitMode;
    }

    public void setInputImageTextureSplit(int inputImageTextureSplit) {
        this.inputImageTextureSplit = inputImageTextureSplit;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        // A sampler uniform takes a texture unit number, not a texture name, so pass 3 for a
        // texture bound on GL_TEXTURE3; the default 0 points at unit 0.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mProgram, "inputImageTextureSplit"), this.inputImageTextureSplit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mProgram, "splitMode"), this.splitMode);
    }
}
