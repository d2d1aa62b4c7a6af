/*
 * Contrast 1.3 around 0.5 (0.6 becomes 0.63), a warm tint, and a vignette of 0.35.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class HefeEffect extends AbstractEffect {

    public HefeEffect() {
        super("Hefe");
    }

    @Override
    protected String getEffectBody() {
        return "c = ((c-0.5)*1.3+0.5)*vec3(1.08, 1.0, 0.86)*" + vignette("0.35") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
