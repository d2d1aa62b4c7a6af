/*
 * Returns the colour unchanged, so applying it leaves the picture as it is.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

/** The picture as it is. */
public class NoEffect extends AbstractEffect {

    public NoEffect() {
        super("Original");
    }

    @Override
    protected String getEffectBody() {
        return "return c;";
    }
}
