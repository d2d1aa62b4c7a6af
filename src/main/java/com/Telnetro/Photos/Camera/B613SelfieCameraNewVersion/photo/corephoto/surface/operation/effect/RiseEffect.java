/*
 * Clamps before pow because pow of a negative value is undefined; gamma 0.85 lifts 0.5 to about
 * 0.555 before the tint.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class RiseEffect extends AbstractEffect {

    public RiseEffect() {
        super("Rise");
    }

    @Override
    protected String getEffectBody() {
        return "c = pow(clamp(c, 0.0, 1.0), vec3(0.85))*vec3(1.05, 1.02, 0.95);\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
