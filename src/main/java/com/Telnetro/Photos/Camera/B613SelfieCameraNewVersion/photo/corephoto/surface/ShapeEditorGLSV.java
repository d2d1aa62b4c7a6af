/*
 * Shows a photo in a shape editor through overlays that use a local fragment template. The
 * template crops the picture with sX, sY, fW and fH, and draws it fully opaque. It passes splitV,
 * isColor and patternColor to the code that operations put at the body placer. addOverlays adds
 * one overlay per file on the queued-event thread and then selects the list's first overlay.
 * updateShapeBg sets the colour fields, which each overlay's updateParams reads at every draw.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;

import java.io.File;

/**
 * The photo inside a shape: where the shape's mask (unit 1) is dark the photo shows, elsewhere
 * the background, a colour or a pattern (unit 2), over the photo at the transparency splitV.
 */
public class ShapeEditorGLSV extends EditorBaseGLSV {
    /**
     * Like the edit template, except that alpha is fixed at 1.0 instead of read from the texture.
     * It also declares patternTexel and channelR for the body placer's code to use.
     */
    private static final String SHADER_SHAPE_FRAG_TEMPLATE = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " uniform float splitV;\n"
            + " uniform float isColor;\n"
            + " uniform vec3 patternColor;\n"
            + OpenGLESConstants.HEADERS
            + OpenGLESConstants.SHADER_HEAD_PLACER
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " vec3 patternTexel;\n float channelR;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha = 1.0;\n"
            + OpenGLESConstants.SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    /**
     * 1 means a plain colour and 0 a pattern, as set by updateShapeBg; it starts as a colour.
     */
    private float isColor = 1;
    /**
     * RGB in [0,1], white until updateShapeBg runs.
     */
    private float[] patternColor = {1, 1, 1};

    public ShapeEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // Defaults to 1.0 when the preference has never been saved.
        splitV = CfManager.getInstance().getPrefValue("PREF_SHAPE_BG_TRANSPARENT", 1.0f);
    }

    @Override
    public void addOverlays(final File[] files) {
        // The loop runs later, on the thread that runs queued events, so the list and curOverlay
        // change there and not on the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    // The texture unit is the list's size before the add, so files added to an
                    // empty list get units 0, 1, 2 in order.
                    overlays.add(new OpenGLOverlay(file.getAbsolutePath(), 0, (int) surWidth, (int) surHeight,
                            overlays.size(), OpenGLOverlay.MODE_IMAGE) {
                        @Override
                        protected String getFragmentShader() {
                            return SHADER_SHAPE_FRAG_TEMPLATE;
                        }

                        @Override
                        protected void updateParams() {
                            // super runs first because it sets the crop and texture uniforms; a
                            // uniform the compiler dropped gets location -1, which glUniform
                            // ignores.
                            super.updateParams();
                            GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "splitV"), splitV);
                            GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "isColor"), isColor);
                            GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "patternColor"),
                                    patternColor[0], patternColor[1], patternColor[2]);
                        }
                    });
                }
                // This is the first overlay in the list, not the last one added; with no files and
                // an empty list, get(0) throws.
                curOverlay = (OpenGLOverlay) overlays.get(0);
            }
        });
    }

    /** The background: a top byte of 1 marks a pattern, any other the colour in the low bytes. */
    public void updateShapeBg(int value) {
        // Example: 0x00FF3366 has top byte 0, so isColor is 1 and the colour is (1.0, 0.2, 0.4);
        // 0x01000000 gives isColor 0, a pattern.
        isColor = ((value >> 24) & 0xff) == 1 ? 0 : 1;
        patternColor = new float[]{((value >> 16) & 0xff) / 255f, ((value >> 8) & 0xff) / 255f, (value & 0xff) / 255f};
    }
}
