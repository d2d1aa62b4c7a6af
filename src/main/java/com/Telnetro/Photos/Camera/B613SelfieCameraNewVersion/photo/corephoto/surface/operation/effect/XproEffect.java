/*
 * smoothstep raises contrast in red only; green is scaled by 1.1, blue is compressed into [0.1,
 * 0.9], and a vignette of 0.5 follows.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class XproEffect extends AbstractEffect {

    public XproEffect() {
        super("X-Pro II");
    }

    @Override
    protected String getEffectBody() {
        return "c = vec3(smoothstep(0.0, 1.0, c.r), c.g*1.1, c.b*0.8+0.1)*" + vignette("0.5") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
