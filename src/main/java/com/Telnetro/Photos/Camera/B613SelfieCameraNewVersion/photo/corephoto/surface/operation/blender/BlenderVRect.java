/*
 * Outside camera mode it returns an empty snippet. In camera mode it blurs columns whose
 * horizontal distance from the center exceeds 0.3, and can apply the effect to the middle band.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

public class BlenderVRect extends AbstractBlender {
    public String getShaderContent() {
        if (!this.isCamera) {
            return "";
        }
        StringBuilder shader = new StringBuilder().append(
                "float absV= abs(textureCoordinate.s-0.5);\ntexel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\nif(absV > 0.3){texel=blurPixel();}\nelse{");
        String effectLine = this.halfEffect ? "texel=effect(texel);" : "";
        return shader.append(effectLine).append(" }\n").toString();
    }

    public String getThumbPath() {
        return THUMB_PATH + "vrect.png";
    }
}
