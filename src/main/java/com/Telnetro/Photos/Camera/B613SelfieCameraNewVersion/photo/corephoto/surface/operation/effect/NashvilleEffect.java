/*
 * A per-channel scale and offset with no vignette; black becomes (0.1, 0.05, 0.12).
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class NashvilleEffect extends AbstractEffect {

    public NashvilleEffect() {
        super("Nashville");
    }

    @Override
    protected String getEffectBody() {
        return "c = c*vec3(1.05, 0.95, 0.85)+vec3(0.1, 0.05, 0.12);\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
