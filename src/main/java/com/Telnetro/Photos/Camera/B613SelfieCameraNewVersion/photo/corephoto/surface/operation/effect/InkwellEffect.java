/*
 * Grey from the luminance weights, stretched by 1.1 around 0.5; pure red has luminance 0.299 and
 * becomes about 0.28.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

/** Black and white with a little more contrast. */
public class InkwellEffect extends AbstractEffect {

    public InkwellEffect() {
        super("Inkwell");
    }

    @Override
    protected String getEffectBody() {
        return "float l = " + LUMINANCE + ";\n"
                + " return vec3(clamp((l-0.5)*1.1+0.5, 0.0, 1.0));";
    }
}
