/*
 * Scales and lifts red, nudges green and cuts blue to 70%; white becomes (1, 1, 0.7) after
 * clamping.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class LordKelvinEffect extends AbstractEffect {

    public LordKelvinEffect() {
        super("Kelvin");
    }

    @Override
    protected String getEffectBody() {
        return "c = vec3(c.r*1.15+0.1, c.g+0.02, c.b*0.7);\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
