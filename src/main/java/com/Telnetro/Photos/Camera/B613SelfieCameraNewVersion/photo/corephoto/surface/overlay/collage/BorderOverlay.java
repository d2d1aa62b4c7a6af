/*
 * Draws a rectangular frame by painting opaque red over every fragment within a set thickness of
 * the quad's edges and discarding the rest. setBorderThickness turns a pixel thickness into
 * fractions of the drawn width and height, and updateParams uploads them.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

public class BorderOverlay extends OpenGLOverlay {
    /**
     * w and h are the frame widths as fractions of the quad. With w=0.02, any fragment whose s is
     * more than 0.48 from the centre, meaning s<0.02 or s>0.98, is painted.
     */
    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform float w;\n"
            + " uniform float h;\n"
            + " void main() { \n"
            + "  float ds=abs(textureCoordinate.s-0.5);\n"
            + "  float dt=abs(textureCoordinate.t-0.5);\n"
            + "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}"
            + "}\n";

    private float h;
    private float w;

    public BorderOverlay() {
        super("", -1, 0, 0);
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
     * Divides by the current drawn size, so it must run after imageWidth, imageHeight and the
     * scales are set, and again whenever they change. For example, t=10 with imageWidth=500 and
     * scaleX=1 gives w=0.02.
     */
    public void setBorderThickness(float t) {
        w = t / (imageWidth * scaleX);
        h = t / (imageHeight * scaleY);
    }

    @Override
    protected void updateParams() {
        int ph = GLES20.glGetUniformLocation(mProgram, "w");
        GLES20.glUniform1f(ph, w);
        ph = GLES20.glGetUniformLocation(mProgram, "h");
        GLES20.glUniform1f(ph, h);
    }

}
