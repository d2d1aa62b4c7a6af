/*
 * Contrast 0.8 with mid grey raised to 0.55, a slight warm tint, and the mildest vignette, 0.25.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class SierraEffect extends AbstractEffect {

    public SierraEffect() {
        super("Sierra");
    }

    @Override
    protected String getEffectBody() {
        return "c = ((c-0.5)*0.8+0.55)*vec3(1.05, 1.0, 0.95)*" + vignette("0.25") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
