/*
 * Builds a snippet, the same in both modes, that shows two vertically shifted copies of the image.
 * Below t 0.4 it samples at t+0.2; above 0.6 it samples at t-0.2 with s mirrored; in between it
 * cross-fades the two.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {
    public String getShaderContent() {
        StringBuilder shader = new StringBuilder().append(
                "float s=coordX;\nfloat t=coordY;\nif(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\nelse if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;");
        String effectLine = this.halfEffect ? " texel=effect(texel);" : "";
        // In the band, param runs from 0 to 1: t=0.5 gives (0.5-0.4)/0.2=0.5, an even mix. With
        // halfEffect, the effect goes on the mirrored copy both in its own region and in t2 inside
        // the band.
        return shader.append(effectLine).append(" }\n").append("else{").append(
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; ").append(
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;").append(
                this.halfEffect ? "t2=effect(t2);" : "").append("float param= (t-0.4)/0.2; ").append(
                "texel= mix(t1,t2,param); ").append("}\n").toString();
    }

    public String getThumbPath() {
        return THUMB_PATH + "lurd.png";
    }
}
