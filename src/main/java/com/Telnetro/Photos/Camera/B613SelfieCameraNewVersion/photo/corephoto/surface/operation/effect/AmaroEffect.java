/*
 * Brightens by 1.1 with a blue-heavy lift, pushes saturation 15% beyond the original away from
 * grey, then darkens the corners to about 0.76.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class AmaroEffect extends AbstractEffect {

    public AmaroEffect() {
        super("Amaro");
    }

    @Override
    protected String getEffectBody() {
        return "c = c*1.1+vec3(0.03, 0.05, 0.08);\n"
                + " float l = " + LUMINANCE + ";\n"
                + " c = mix(vec3(l), c, 1.15)*" + vignette("0.3") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
