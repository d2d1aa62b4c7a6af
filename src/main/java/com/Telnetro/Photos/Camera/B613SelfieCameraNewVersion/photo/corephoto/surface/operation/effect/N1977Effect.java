/*
 * Moves 15% toward a pink, then compresses into 0.85 with a 0.1 lift; black becomes about (0.23,
 * 0.18, 0.18).
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class N1977Effect extends AbstractEffect {

    public N1977Effect() {
        super("1977");
    }

    @Override
    protected String getEffectBody() {
        return "c = mix(c, vec3(1.0, 0.6, 0.6), 0.15)*0.85+0.1;\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
