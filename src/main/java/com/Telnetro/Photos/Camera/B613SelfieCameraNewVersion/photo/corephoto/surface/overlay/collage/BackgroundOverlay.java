/*
 * Two kinds of collage background are drawn here, a solid RGB fill or a texture tiled four times
 * across each axis, and the isPatternF flag picks between them in the shader. setColor switches to
 * the solid fill and setOperations switches to the pattern, so whichever was called last wins.
 * updateParams passes the flag, the colour and texture unit 0 to the shader on each draw.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

public class BackgroundOverlay extends OpenGLOverlay {
    /**
     * When isPatternF is above 0.5, fract(textureCoordinate*4.0) repeats the texture 4x4 over the
     * quad; otherwise every fragment is the opaque uniform colour.
     */
    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform float isPatternF;\n"
            + " uniform vec3 color;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " void main() { \n"
            + "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n"
            + "}\n";
    protected float b;
    protected float g;
    protected float r;
    protected float isPatternF;

    public BackgroundOverlay() {
        super("", -1, 0, 0);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
        // Starts as solid mid gray: each 0x88 channel is 136, and 136/256 gives 0.53125.
        setColor(0xff888888);
        isPatternF = 0.0f;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG;
    }

    @Override
    public void load() {
        // do nothing
    }

    @Override
    public void unload() {
        // do nothing
    }

    /**
     * Channels are unpacked from an ARGB int, and the alpha byte is ignored; each byte is divided
     * by 256, so 0xff yields 255/256, about 0.996.
     */
    public void setColor(int color) {
        b = color & 0xff;
        g = (color >> 8) & 0xff;
        r = (color >> 16) & 0xff;
        r /= 256;
        g /= 256;
        b /= 256;

        // Picking a colour always drops back to the solid fill, even after a pattern was set.
        isPatternF = 0.0f;
    }

    @Override
    public void setOperations(IOperation[] operations) {
        super.setOperations(operations);
        // Supplying operations switches the shader to the tiled texture path.
        isPatternF = 1.0f;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        int ph = GLES20.glGetUniformLocation(mProgram, "isPatternF");
        GLES20.glUniform1f(ph, isPatternF);

        ph = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        // The pattern is always sampled from texture unit 0.
        GLES20.glUniform1i(ph, 0);

        ph = GLES20.glGetUniformLocation(mProgram, "color");
        GLES20.glUniform3f(ph, r, g, b);
    }

}
