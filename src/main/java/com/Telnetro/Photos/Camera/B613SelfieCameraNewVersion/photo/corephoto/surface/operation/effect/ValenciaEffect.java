/*
 * Lifts and warms the colour, then keeps 90% of that and 10% grey; black becomes about (0.09,
 * 0.05, 0.03).
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class ValenciaEffect extends AbstractEffect {

    public ValenciaEffect() {
        super("Valencia");
    }

    @Override
    protected String getEffectBody() {
        return "float l = " + LUMINANCE + ";\n"
                + " c = mix(vec3(l), c*0.9+vec3(0.1, 0.06, 0.03), 0.9);\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
