/*
 * Saturation ×1.5, then contrast 1.15, then the strongest vignette here, 0.7, which leaves the
 * corners at about 0.44.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class LomoEffect extends AbstractEffect {

    public LomoEffect() {
        super("Lomo");
    }

    @Override
    protected String getEffectBody() {
        return "float l = " + LUMINANCE + ";\n"
                + " c = ((mix(vec3(l), c, 1.5)-0.5)*1.15+0.5)*" + vignette("0.7") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
