/*
 * Keeps 60% of the saturation, lowers green and blue slightly, and applies a vignette of 0.6,
 * which leaves the corners at about 0.52.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class SutroEffect extends AbstractEffect {

    public SutroEffect() {
        super("Sutro");
    }

    @Override
    protected String getEffectBody() {
        return "float l = " + LUMINANCE + ";\n"
                + " c = mix(vec3(l), c, 0.6)*vec3(1.0, 0.9, 0.95)*" + vignette("0.6") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
