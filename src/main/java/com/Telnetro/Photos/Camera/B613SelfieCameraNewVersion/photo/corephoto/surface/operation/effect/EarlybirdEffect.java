/*
 * Blends 40% toward the sepia matrix, scales by 0.88 and adds a warm offset, then vignettes at
 * 0.4; sepia alone turns white into about (1.35, 1.20, 0.94).
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

public class EarlybirdEffect extends AbstractEffect {

    public EarlybirdEffect() {
        super("Earlybird");
    }

    @Override
    protected String getEffectBody() {
        return "vec3 sepia = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));\n"
                + " c = (mix(c, sepia, 0.4)*0.88+vec3(0.08, 0.05, 0.02))*" + vignette("0.4") + ";\n"
                + " return clamp(c, 0.0, 1.0);";
    }
}
