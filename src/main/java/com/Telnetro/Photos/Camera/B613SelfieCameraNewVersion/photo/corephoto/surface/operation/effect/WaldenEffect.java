/*
 * Brightens by 1.1 and shifts toward yellow; black becomes (0.06, 0.05, 0) after clamping.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class WaldenEffect extends AbstractEffect {

    public WaldenEffect() {
        super("Walden");
    }

    @Override
    protected String getEffectBody() {
        return "c = c*1.1+vec3(0.06, 0.05, -0.04);\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
