/*
 * Warm scale and offset with a vignette of 0.5, which leaves the corners at about 0.60 of their
 * value.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class ToasterEffect extends AbstractEffect {

    public ToasterEffect() {
        super("Toaster");
    }

    @Override
    protected String getEffectBody() {
        return "c = (c*vec3(1.1, 0.95, 0.8)+vec3(0.1, 0.03, 0.0))*" + vignette("0.5") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
