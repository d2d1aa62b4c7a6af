/*
 * Keeps 70% of the saturation, raises contrast by 1.35 around 0.5 so mid grey stays 0.5, then
 * warms red and cools blue.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class BrannanEffect extends AbstractEffect {

    public BrannanEffect() {
        super("Brannan");
    }

    @Override
    protected String getEffectBody() {
        return "float l = " + LUMINANCE + ";\n"
                + " c = (mix(vec3(l), c, 0.7)-0.5)*1.35+0.5;\n"
                + " return clamp(c*vec3(1.05, 1.0, 0.93), 0.0, 1.0);";
    }
}
