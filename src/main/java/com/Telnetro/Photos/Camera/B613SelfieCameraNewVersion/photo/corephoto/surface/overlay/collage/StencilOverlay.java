/*
 * Draws a held Bitmap as a stencil over the whole surface. The shader samples a sub-rectangle of
 * the texture and keeps only fragments whose alpha reaches the iValue threshold. updateBitmap
 * stores the bitmap for the next load. updateWH makes the image size equal the display size, and
 * updateParams adds iValue to the parent's uniforms.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;

public class StencilOverlay extends OpenGLOverlay {
    /**
     * The quad's 0..1 coordinates are mapped into the sub-rectangle starting at sX,sY with size
     * fW,fH. A fragment survives when iValue-alpha < 0.00195. With iValue=0.5, an alpha of 0.499
     * is kept and an alpha of 0.49 is discarded.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " uniform float iValue;\n"
            + OpenGLESConstants.HEADERS
            + OpenGLESConstants.SHADER_HEAD_PLACER
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + OpenGLESConstants.SHADER_BODY_PLACER
            + " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n"
            + "}\n";
    private static final String TAG = "StencilOverlay";
    private float iValue;

    private Bitmap bitmap;

    /**
     * Stores only the reference; nothing reaches the GPU until load runs.
     */
    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Alpha threshold, where 0 keeps every fragment.
     */
    public void setIValue(float i) {
        iValue = i;
    }

    public StencilOverlay(int textureId) {
        super("", 0, 0, textureId);
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    /**
     * Load image bitmap as a texture
     */
    @Override
    public void load() {
        // The bitmap is not recycled here, so the caller keeps ownership of it. A null bitmap
        // leaves the texture unchanged.
        if (bitmap != null) {
            loadBitmap(bitmap);
        }
    }

    @Override
    public void updateWH(int displayWidth, int displayHeight) {
        // The image size is forced equal to the display size, so the stencil spans the whole
        // surface without an aspect fit.
        imageWidth = this.displayWidth = displayWidth;
        imageHeight = this.displayHeight = displayHeight;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        int ph = GLES20.glGetUniformLocation(mProgram, "iValue");
        GLES20.glUniform1f(ph, iValue);
    }

}
