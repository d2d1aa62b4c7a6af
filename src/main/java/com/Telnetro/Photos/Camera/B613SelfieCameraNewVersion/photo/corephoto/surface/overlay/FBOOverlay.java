package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

/**
 * An overlay drawn into a frame buffer. The frame buffer's texture is later drawn to the screen
 * with its first row at the top, so the overlay is drawn upside down to come out upright.
 */
public class FBOOverlay extends OpenGLOverlay {

    public FBOOverlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int textureId, int mode) {
        super(imagePath, imgSrc, displayWidth, displayHeight, textureId, mode);
        toFrameBuffer = true;
    }

    @Override
    protected void computeRatio() {
        computeOriginalRatio();
    }

    /** The place and size the image first takes; by default as in OpenGLOverlay. */
    protected void computeOriginalRatio() {
        super.computeRatio();
    }
}
