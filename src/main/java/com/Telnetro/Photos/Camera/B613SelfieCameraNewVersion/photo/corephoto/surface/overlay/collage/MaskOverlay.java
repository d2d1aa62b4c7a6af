/*
 * Fills only the area outside rounded corners, so a collage cell looks rounded while its inside
 * stays uncovered. The colour or pattern comes from BackgroundOverlay, and this class adds a
 * corner radius plus per-axis w and h factors. updateParams runs the parent's uploads first and
 * then adds its own uniforms.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {
    /**
     * A fragment is drawn only if it lies in a corner box, where |s-0.5| > 0.5-radius*w on one
     * axis and the same holds on the other, and also outside the quarter circle centred radius*w
     * and radius*h in from that corner. Example with w=h=0.01 and radius=10: the point (0.02,
     * 0.02) has centre (0.1, 0.1), and its scaled distance of about 11.3 exceeds 10, so it is
     * drawn. Patterns tile 2x2 here, not 4x4.
     */
    private static final String SHADER_EDIT_FRAG = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform vec3 color;\n" +
            " uniform float isPatternF;\n" +
            " uniform float w;\n" +
            " uniform float h;\n" +
            " uniform float radius;\n" +
            " void main() { \n" +
            " float s=textureCoordinate.s; \n" +
            " float t=textureCoordinate.t; \n" +
            " float alpha=0.0;" +
            "   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n" +
            "   float cx, cy;\n" +
            "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n" +
            "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n" +
            "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n" +
            " }\n" +
            " vec3 texel=color;\n" +
            " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n" +
            "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n" +
            "}\n";
    private float h;
    private float radius;
    private float w;

    /**
     * radius is measured in the units set by setWH, so its effect depends on both values.
     */
    public void setRadius(float r) {
        radius = r;
    }

    public void setWH(float w, float h) {
        this.w = w;
        this.h = h;
    }

    @Override
    protected void updateParams() {
        // The parent uploads isPatternF and color; the uniforms below add the corner geometry.
        super.updateParams();
        int ph = GLES20.glGetUniformLocation(mProgram, "w");
        GLES20.glUniform1f(ph, w);
        ph = GLES20.glGetUniformLocation(mProgram, "h");
        GLES20.glUniform1f(ph, h);
        ph = GLES20.glGetUniformLocation(mProgram, "radius");
        GLES20.glUniform1f(ph, radius);
        ph = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        GLES20.glUniform1i(ph, 0);
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG;
    }
}
