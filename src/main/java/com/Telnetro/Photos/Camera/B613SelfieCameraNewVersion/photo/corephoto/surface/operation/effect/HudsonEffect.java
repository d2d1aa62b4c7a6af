/*
 * Contrast 1.2 around 0.5, a cool tint with blue ×1.15 and red ×0.9, and a vignette of 0.3.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class HudsonEffect extends AbstractEffect {

    public HudsonEffect() {
        super("Hudson");
    }

    @Override
    protected String getEffectBody() {
        return "c = ((c-0.5)*1.2+0.5)*vec3(0.9, 1.0, 1.15)*" + vignette("0.3") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
